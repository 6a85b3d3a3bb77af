package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.insert.items.text.viewmodel.TextInsertViewModel

/**
 * Needs nothing from the scope: the view model takes its use cases from Koin itself.
 */
internal object TextInsertViewModelDefinition: (Scope, ParametersHolder) -> TextInsertViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        TextInsertViewModel()
}
