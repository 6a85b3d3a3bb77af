/*
 * Creates the Delete use case for Koin from the scope's KScore and ClearSelection, so resolving
 * Delete also resolves whatever ClearSelection needs.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelection
import org.pelvidex.ascore2.features.input.usecases.Delete
import org.pelvidex.ascore2.features.input.usecases.DeleteImpl

internal object DeleteDefinition : (Scope, ParametersHolder) -> Delete {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Delete{
         // Each lookup passes no qualifier and no parameters, so only the default binding of each
         // type is taken.
         return DeleteImpl(
            scope.get(KScore::class, null, null),
            scope.get(ClearSelection::class, null, null),
        )
    }
}
