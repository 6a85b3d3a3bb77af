/*
 * Creates a SetOptionImpl around the scope's KScore, the same dependency that GetOptionDefinition
 * passes to GetOptionImpl.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The parametersHolder is accepted but unused.
 */
internal val SetOptionDefinition = { scope: Scope, parametersHolder: ParametersHolder ->
    org.pelvidex.ascore2.features.settings.usecases.SetOptionImpl(
        kScore = scope.get<com.pelvidex.kscore.api.KScore>(
            clazz = com.pelvidex.kscore.api.KScore::class,
            qualifier = null,
            parameters = null
        )
    )
}
