/*
 * Gives Koin a ToggleVoice use case by building ToggleVoiceImpl on the UiStateRepository resolved
 * from the calling scope.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.input.usecases.ToggleVoice
import org.pelvidex.ascore2.features.input.usecases.ToggleVoiceImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

internal object ToggleVoiceDefinition : (Scope, ParametersHolder) -> ToggleVoice {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ToggleVoice{
         // The parameters holder is unused; the result depends only on which UiStateRepository the
         // scope yields.
         return ToggleVoiceImpl(
            scope.get(UiStateRepository::class, null, null),
        )
    }
}
