/*
 * Builds the GetPlaybackMarker use case by resolving KScore from the Koin scope and handing it to
 * a new GetPlaybackMarkerImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.sound.usecases.GetPlaybackMarker
import org.pelvidex.ascore2.features.sound.usecases.GetPlaybackMarkerImpl

internal object PlaybackMarkerFactory : Function2<Scope, ParametersHolder, GetPlaybackMarker>{

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPlaybackMarker
    {
        // The lookup is by the declared KScore type; the parameters holder plays no part in the
        // result.
        val kScore : KScore = scope.get()
        return GetPlaybackMarkerImpl(kScore)
    }
}
