/*
 * Supplies a Stop use case by resolving KScore from the Koin scope and wrapping it in a new
 * StopImpl on each call.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.sound.usecases.Stop
import org.pelvidex.ascore2.features.sound.usecases.StopImpl

internal object StopFactory : Function2<Scope, ParametersHolder, Stop>{

    override fun invoke(scope: Scope, parameters: ParametersHolder): Stop
    {
        // The KScore annotation is what lets scope.get() infer its type.
        val kScore : KScore = scope.get()
        return StopImpl(kScore)
    }
}
