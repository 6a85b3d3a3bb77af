/*
 * Builds a BarNumberingViewModel for Koin by resolving GetOption and SetOption from the calling
 * scope and passing them in constructor order.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.settings.usecases.GetOption
import org.pelvidex.ascore2.features.settings.usecases.SetOption
import org.pelvidex.ui.insert.items.barnumbering.viewmodel.BarNumberingViewModel

internal object BarNumberingViewModelDefinition : (Scope, ParametersHolder) -> BarNumberingViewModel {
    /**
     * Each invoke constructs a new view model instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        BarNumberingViewModel(scope.get<GetOption>(), scope.get<SetOption>())
}
