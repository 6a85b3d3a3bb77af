/*
 * Koin definition that builds an InsertChooseViewModel around the SelectInsertItem use case
 * resolved from the calling scope. Koin throws if that use case is not defined.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.ui.usecases.SelectInsertItem
import org.pelvidex.ui.insert.choose.viewmodel.InsertChooseViewModel

internal object InsertChooseViewModelDefinition : (Scope, ParametersHolder) -> InsertChooseViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        InsertChooseViewModel(scope.get<SelectInsertItem>())
}
