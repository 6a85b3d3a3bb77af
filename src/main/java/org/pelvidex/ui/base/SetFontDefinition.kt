/*
 * Builds a SetFontImpl from two scope lookups: the SettingsRepository and an UpdateFontOptions use
 * case. Kotlin evaluates arguments in order, so the repository is resolved first, and a failure in
 * either lookup stops construction.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Neither lookup uses the supplied ParametersHolder.
 */
internal val SetFontDefinition = { scope: Scope, parametersHolder: ParametersHolder ->
    org.pelvidex.ascore2.features.settings.usecases.SetFontImpl(
        settingsRepository = scope.get<org.pelvidex.ascore2.features.settings.repository.SettingsRepository>(
            clazz = org.pelvidex.ascore2.features.settings.repository.SettingsRepository::class,
            qualifier = null,
            parameters = null
        ), updateFontOptions = scope.get<org.pelvidex.ascore2.features.settings.usecases.UpdateFontOptions>(
            clazz = org.pelvidex.ascore2.features.settings.usecases.UpdateFontOptions::class,
            qualifier = null,
            parameters = null
        )
    )
}
