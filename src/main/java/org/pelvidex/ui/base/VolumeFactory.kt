/*
 * Builds the GetVolume use case by resolving KScore from the Koin scope and wrapping it in a new
 * GetVolumeImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.instruments.GetVolume
import org.pelvidex.ascore2.features.instruments.GetVolumeImpl

internal object VolumeFactory : Function2<Scope, ParametersHolder, GetVolume>{

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetVolume
    {
        // The explicit type lets scope.get() infer which dependency to resolve; removing it breaks
        // compilation.
        val kScore : KScore = scope.get()
        return GetVolumeImpl(kScore)
    }
}
