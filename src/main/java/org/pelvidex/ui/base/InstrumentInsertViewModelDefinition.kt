/*
 * Builds an InstrumentInsertViewModel for Koin, handing it the GetAvailableInstruments use case
 * resolved at creation time from the requesting scope.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.instruments.GetAvailableInstruments
import org.pelvidex.ui.insert.items.instrument.viewmodel.InstrumentInsertViewModel

internal object InstrumentInsertViewModelDefinition : (Scope, ParametersHolder) -> InstrumentInsertViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        InstrumentInsertViewModel(scope.get<GetAvailableInstruments>())
}
