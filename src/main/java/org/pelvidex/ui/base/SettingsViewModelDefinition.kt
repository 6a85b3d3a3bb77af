/*
 * Assembles a SettingsViewModel from five settings use cases resolved in the Koin scope:
 * GetColors, SetColors, GetAssignedFonts, SetFont and GetAvailableFonts. Each one is requested by
 * that type with no qualifier, so whatever definition the scope holds for a type decides what the
 * view model receives. The lookups run in argument order, and Koin throws at the first type that
 * has no definition.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is not consulted, so callers cannot pass construction arguments through it.
 */
internal val SettingsViewModelDefinition = {
        scope: Scope, parametersHolder: ParametersHolder ->
    org.pelvidex.ui.settings.viewmodel.SettingsViewModel(
        getColors = scope.get<org.pelvidex.ascore2.features.settings.usecases.GetColors>(
            clazz = org.pelvidex.ascore2.features.settings.usecases.GetColors::class,
            qualifier = null,
            parameters = null
        ),
        setColors = scope.get<org.pelvidex.ascore2.features.settings.usecases.SetColors>(
            clazz = org.pelvidex.ascore2.features.settings.usecases.SetColors::class,
            qualifier = null,
            parameters = null
        ),
        getAssignedFonts = scope.get<org.pelvidex.ascore2.features.settings.usecases.GetAssignedFonts>(
            clazz = org.pelvidex.ascore2.features.settings.usecases.GetAssignedFonts::class,
            qualifier = null,
            parameters = null
        ),
        setFont = scope.get<org.pelvidex.ascore2.features.settings.usecases.SetFont>(
            clazz = org.pelvidex.ascore2.features.settings.usecases.SetFont::class,
            qualifier = null,
            parameters = null
        ),
        getAvailableFonts = scope.get<org.pelvidex.ascore2.features.settings.usecases.GetAvailableFonts>(
            clazz = org.pelvidex.ascore2.features.settings.usecases.GetAvailableFonts::class,
            qualifier = null,
            parameters = null
        )
    )
}
