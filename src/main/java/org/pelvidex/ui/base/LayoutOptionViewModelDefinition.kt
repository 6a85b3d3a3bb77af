/*
 * Builds a LayoutOptionViewModel from the GetOption and SetOption use cases, each resolved from
 * the Koin scope without a qualifier or parameters.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The caller's ParametersHolder goes unused, so every LayoutOptionViewModel built here depends
 * only on the scope's bindings.
 */
internal val LayoutOptionViewModelDefinition = {
        scope: Scope, parametersHolder: ParametersHolder ->
    org.pelvidex.ui.layout.viewmodel.LayoutOptionViewModel(
        getOption = scope.get<org.pelvidex.ascore2.features.settings.usecases.GetOption>(
            clazz = org.pelvidex.ascore2.features.settings.usecases.GetOption::class,
            qualifier = null,
            parameters = null
        ),
        setOption = scope.get<org.pelvidex.ascore2.features.settings.usecases.SetOption>(
            clazz = org.pelvidex.ascore2.features.settings.usecases.SetOption::class,
            qualifier = null,
            parameters = null
        )
    )
}
