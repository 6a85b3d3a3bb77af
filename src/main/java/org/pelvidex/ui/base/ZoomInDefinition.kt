/*
 * Koin definition that builds ZoomInImpl on the KScore resolved from the calling scope to answer
 * requests for ZoomIn.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.input.usecases.ZoomIn
import org.pelvidex.ascore2.features.input.usecases.ZoomInImpl

internal object ZoomInDefinition : (Scope, ParametersHolder) -> ZoomIn {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ZoomIn{
         // No qualifier is passed, so the default KScore binding is used.
         return ZoomInImpl(
            scope.get(KScore::class, null, null),
        )
    }
}
