/*
 * Builds the GetInstruments use case by resolving the shared KScore from the Koin scope and
 * passing it to a new GetInstrumentsImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.instruments.GetInstruments
import org.pelvidex.ascore2.features.instruments.GetInstrumentsImpl

internal object InstrumentsFactory : Function2<Scope, ParametersHolder, GetInstruments>{

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetInstruments
    {
        // The KScore annotation selects the definition that scope.get() looks up.
        val kScore : KScore = scope.get()
        return GetInstrumentsImpl(kScore)
    }
}
