/*
 * Supplies a Pause use case by resolving KScore from the Koin scope and wrapping it in a new
 * PauseImpl on every invoke.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.sound.usecases.Pause
import org.pelvidex.ascore2.features.sound.usecases.PauseImpl

internal object PauseFactory : Function2<Scope, ParametersHolder, Pause>{

    override fun invoke(scope: Scope, parameters: ParametersHolder): Pause
    {
        // Koin throws here if no KScore definition is reachable from this scope.
        val kScore : KScore = scope.get()
        return PauseImpl(kScore)
    }
}
