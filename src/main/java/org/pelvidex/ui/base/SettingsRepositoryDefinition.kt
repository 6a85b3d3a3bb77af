/*
 * Builds a SettingsRepository over the SettingsDataSource taken from the scope. It links the type
 * built by SettingsDataSourceDefinition to the repository that SetColorsDefinition and
 * SetFontDefinition request.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The parametersHolder is ignored.
 */
internal val SettingsRepositoryDefinition = {
        scope: Scope, parametersHolder: ParametersHolder ->
    org.pelvidex.ascore2.features.settings.repository.SettingsRepository(
        settingsDataSource = scope.get<org.pelvidex.ascore2.features.settings.SettingsDataSource>(
            clazz = org.pelvidex.ascore2.features.settings.SettingsDataSource::class,
            qualifier = null,
            parameters = null
        )
    )
}
