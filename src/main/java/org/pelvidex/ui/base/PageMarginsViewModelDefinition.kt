/*
 * Builds a PageMarginsViewModel for Koin from the GetOption and SetOption use cases resolved in
 * the calling scope. The bar numbering view model receives the same pair.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.settings.usecases.GetOption
import org.pelvidex.ascore2.features.settings.usecases.SetOption
import org.pelvidex.ui.insert.items.pagemargins.viewmodel.PageMarginsViewModel

internal object PageMarginsViewModelDefinition: (Scope, ParametersHolder) -> PageMarginsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        PageMarginsViewModel(scope.get<GetOption>(), scope.get<SetOption>())
}
