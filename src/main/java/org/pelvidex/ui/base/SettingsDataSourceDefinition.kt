/*
 * Builds a SettingsDataSource from the android Context resolved in the Koin scope, so a Context
 * definition must be reachable there.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * No parameters are read.
 */
internal val SettingsDataSourceDefinition = {
        scope: Scope, parametersHolder: ParametersHolder ->
    org.pelvidex.ascore2.features.settings.SettingsDataSource(
        context = scope.get<android.content.Context>(
            clazz = android.content.Context::class,
            qualifier = null,
            parameters = null
        )
    )
}
