/*
 * Builds the GetPlayState use case by resolving KScore from the Koin scope and passing it to a new
 * GetPlayStateImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.sound.usecases.GetPlayState
import org.pelvidex.ascore2.features.sound.usecases.GetPlayStateImpl

internal object PlayStateFactory : Function2<Scope, ParametersHolder, GetPlayState>{

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPlayState
    {
        // The explicit type drives the lookup, so the result depends only on what the scope binds
        // to KScore.
        val kScore : KScore = scope.get()
        return GetPlayStateImpl(kScore)
    }
}
