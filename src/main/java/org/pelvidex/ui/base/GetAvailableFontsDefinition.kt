/*
 * Builds a GetAvailableFontsImpl from the ResourceManager resolved in the given Koin scope.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The parametersHolder is never read, and the lookup passes no qualifier and no parameters.
 */
internal val GetAvailableFontsDefinition = {
        scope: Scope, parametersHolder: ParametersHolder ->
    org.pelvidex.ascore2.features.settings.usecases.GetAvailableFontsImpl(
        resourceManager = scope.get<unnamed.ResourceManager>(
            clazz = unnamed.ResourceManager::class,
            qualifier = null,
            parameters = null
        )
    )
}
