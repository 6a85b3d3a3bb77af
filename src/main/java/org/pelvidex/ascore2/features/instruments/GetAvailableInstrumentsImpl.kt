/*
 * Returns the groups straight from the injected InstrumentGetter, with no filtering or caching
 * here, so each call asks the getter again.
 */
package org.pelvidex.ascore2.features.instruments

import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.api.InstrumentGroup

internal class GetAvailableInstrumentsImpl(private val instrumentGetter: InstrumentGetter) : GetAvailableInstruments {
    override fun invoke(): List<InstrumentGroup> {
        return instrumentGetter.getInstrumentGroups()
    }
}
