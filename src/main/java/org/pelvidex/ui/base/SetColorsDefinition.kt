/*
 * Creates a SetColorsImpl wired to the SettingsRepository resolved from the Koin scope.
 * SettingsRepositoryDefinition in this package constructs that type from a SettingsDataSource.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SetColorsDefinition = { scope: Scope, parametersHolder: ParametersHolder ->
    org.pelvidex.ascore2.features.settings.usecases.SetColorsImpl(
        settingsRepository = scope.get<org.pelvidex.ascore2.features.settings.repository.SettingsRepository>(
            clazz = org.pelvidex.ascore2.features.settings.repository.SettingsRepository::class,
            qualifier = null,
            parameters = null
        )
    )
}
