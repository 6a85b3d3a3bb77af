/*
 * Koin definition that wraps the scope's KScore in a RedoImpl to serve requests for Redo.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.input.usecases.Redo
import org.pelvidex.ascore2.features.input.usecases.RedoImpl

internal object RedoDefinition : (Scope, ParametersHolder) -> Redo {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Redo{
         // If the scope cannot supply KScore, Koin's resolution error surfaces here, before any
         // RedoImpl exists.
         return RedoImpl(
            scope.get(KScore::class, null, null),
        )
    }
}
