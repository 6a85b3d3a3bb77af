/*
 * Supplies a Play use case by resolving KScore from the Koin scope and wrapping it in a fresh
 * PlayImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.sound.usecases.Play
import org.pelvidex.ascore2.features.sound.usecases.PlayImpl

/**
 * Implementing Function2 over Scope and ParametersHolder gives the same shape as a Koin definition
 * lambda.
 */
internal object PlayFactory : Function2<Scope, ParametersHolder, Play>{

    override fun invoke(scope: Scope, parameters: ParametersHolder): Play
    {
        val kScore : KScore = scope.get()
        return PlayImpl(kScore)
    }
}
