package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves SettingsRepository by type with no qualifier, so this gets whatever default binding
 * that type has.
 */
internal val GetAssignedFontsDefinition = {
        scope: Scope, parametersHolder: ParametersHolder ->
    org.pelvidex.ascore2.features.settings.usecases.GetAssignedFontsImpl(
        settingsRepository = scope.get<org.pelvidex.ascore2.features.settings.repository.SettingsRepository>(
            clazz = org.pelvidex.ascore2.features.settings.repository.SettingsRepository::class,
            qualifier = null,
            parameters = null
        )
    )
}
