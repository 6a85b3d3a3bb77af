/*
 * Koin definition that builds GetInstrumentAtMarkerImpl from one dependency resolved in the given
 * scope. The lookup parameters go unused.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.input.usecases.GetInstrumentAtMarker
import org.pelvidex.ascore2.features.input.usecases.GetInstrumentAtMarkerImpl

internal object InstrumentAtMarkerFactory : (Scope, ParametersHolder) -> GetInstrumentAtMarker {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetInstrumentAtMarker {
        return GetInstrumentAtMarkerImpl(scope.get())
    }

}
