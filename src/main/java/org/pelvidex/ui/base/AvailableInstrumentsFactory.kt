/*
 * Builds the GetAvailableInstruments use case by resolving an InstrumentGetter from the Koin scope
 * and wrapping it in a new GetAvailableInstrumentsImpl on each call.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.InstrumentGetter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.instruments.GetAvailableInstruments
import org.pelvidex.ascore2.features.instruments.GetAvailableInstrumentsImpl

internal object AvailableInstrumentsFactory : Function2<Scope, ParametersHolder, GetAvailableInstruments>{

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAvailableInstruments
    {
        // The declared type is what scope.get() resolves by; without it the type argument could
        // not be inferred.
        val instruments : InstrumentGetter = scope.get()
        return GetAvailableInstrumentsImpl(instruments)
    }
}
