/*
 * Builds the ClearSelection use case for Koin by resolving a KScore and a UiStateRepository from
 * the requesting scope and passing both to ClearSelectionImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelection
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelectionImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

internal object ClearSelectionDefinition : (Scope, ParametersHolder) -> ClearSelection {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ClearSelection{
         // Arguments are positional, so their order must follow ClearSelectionImpl's constructor.
         return ClearSelectionImpl(
            scope.get(KScore::class, null, null),
            scope.get(UiStateRepository::class, null, null),
        )
    }
}
