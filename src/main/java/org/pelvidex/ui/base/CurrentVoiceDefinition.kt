/*
 * Supplies Koin with a CurrentVoice use case, built as a CurrentVoiceImpl around the
 * UiStateRepository resolved from the requesting scope.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.input.usecases.CurrentVoice
import org.pelvidex.ascore2.features.input.usecases.CurrentVoiceImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

internal object CurrentVoiceDefinition : (Scope, ParametersHolder) -> CurrentVoice {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): CurrentVoice{
         // Parameters passed at injection time are ignored; only the scope's UiStateRepository is
         // used.
         return CurrentVoiceImpl(
            scope.get(UiStateRepository::class, null, null),
        )
    }
}
