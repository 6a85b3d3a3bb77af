/*
 * Koin definition that resolves KScore from the requesting scope and hands it to UndoImpl whenever
 * an Undo is requested.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.input.usecases.Undo
import org.pelvidex.ascore2.features.input.usecases.UndoImpl

internal object UndoDefinition : (Scope, ParametersHolder) -> Undo {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Undo{
         // Takes the unqualified KScore binding; parameters are ignored.
         return UndoImpl(
            scope.get(KScore::class, null, null),
        )
    }
}
