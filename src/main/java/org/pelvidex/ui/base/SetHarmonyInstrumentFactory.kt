/*
 * Builds the SetHarmonyInstrument use case by resolving KScore from the Koin scope and wrapping it
 * in a new SetHarmonyInstrumentImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.harmony.SetHarmonyInstrument
import org.pelvidex.ascore2.features.harmony.SetHarmonyInstrumentImpl

internal object SetHarmonyInstrumentFactory : Function2<Scope, ParametersHolder, SetHarmonyInstrument>{

    override fun invoke(scope: Scope, parameters: ParametersHolder): SetHarmonyInstrument
    {
        // Resolution goes by the declared KScore type and throws if the scope has no matching
        // definition.
        val kScore : KScore = scope.get()
        return SetHarmonyInstrumentImpl(kScore)
    }
}
