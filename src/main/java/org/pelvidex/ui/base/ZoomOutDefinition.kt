/*
 * Koin definition for ZoomOut that wraps the requesting scope's KScore in a ZoomOutImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.input.usecases.ZoomOut
import org.pelvidex.ascore2.features.input.usecases.ZoomOutImpl

internal object ZoomOutDefinition : (Scope, ParametersHolder) -> ZoomOut {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ZoomOut{
         // Injection-time parameters are ignored, so each ZoomOut built here differs only by the
         // KScore the scope returns.
         return ZoomOutImpl(
            scope.get(KScore::class, null, null),
        )
    }
}
