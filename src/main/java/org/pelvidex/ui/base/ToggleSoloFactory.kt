/*
 * Builds the ToggleSolo use case by resolving KScore from the Koin scope and passing it to a new
 * ToggleSoloImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.playback.usecases.ToggleSolo
import org.pelvidex.ascore2.features.playback.usecases.ToggleSoloImpl

internal object ToggleSoloFactory : Function2<Scope, ParametersHolder, ToggleSolo>{

    override fun invoke(scope: Scope, parameters: ParametersHolder): ToggleSolo
    {
        // The declared KScore type selects the definition; Koin throws if none is registered for
        // it.
        val kScore : KScore = scope.get()
        return ToggleSoloImpl(kScore)
    }
}
