package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.clipboard.usecases.GetSelection
import org.pelvidex.ascore2.features.settings.repository.SettingsRepository
import org.pelvidex.ui.insert.items.text.viewmodel.TextInsertViewModel

/**
 * SettingsRepository is passed directly rather than through a use case, followed by GetSelection
 * from the clipboard feature.
 */
internal object TextInsertViewModelDefinition: (Scope, ParametersHolder) -> TextInsertViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        TextInsertViewModel(scope.get<SettingsRepository>(), scope.get<GetSelection>())
}
