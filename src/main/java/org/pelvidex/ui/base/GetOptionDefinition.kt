/*
 * Creates a GetOptionImpl backed by the KScore resolved from the Koin scope, with no qualifier or
 * parameters.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Anything in the ParametersHolder is ignored.
 */
internal val GetOptionDefinition = { scope: Scope, parametersHolder: ParametersHolder ->
    org.pelvidex.ascore2.features.settings.usecases.GetOptionImpl(
        kScore = scope.get<com.pelvidex.kscore.api.KScore>(
            clazz = com.pelvidex.kscore.api.KScore::class,
            qualifier = null,
            parameters = null
        )
    )
}
