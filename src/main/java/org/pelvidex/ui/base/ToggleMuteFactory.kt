/*
 * Builds the ToggleMute use case by resolving KScore from the Koin scope and passing it to a new
 * ToggleMuteImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.playback.usecases.ToggleMute
import org.pelvidex.ascore2.features.playback.usecases.ToggleMuteImpl

internal object ToggleMuteFactory : Function2<Scope, ParametersHolder, ToggleMute>{

    override fun invoke(scope: Scope, parameters: ParametersHolder): ToggleMute
    {
        // Each invoke asks the scope for KScore again, so it gets whatever the scope binds at call
        // time.
        val kScore : KScore = scope.get()
        return ToggleMuteImpl(kScore)
    }
}
