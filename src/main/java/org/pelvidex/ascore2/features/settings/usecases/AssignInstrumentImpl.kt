/*
 * Assigns an instrument by passing both strings, in the same order, to the injected
 * InstrumentGetter, and keeps no state of its own.
 */
package org.pelvidex.ascore2.features.settings.usecases

import com.pelvidex.kscore.api.InstrumentGetter

class AssignInstrumentImpl constructor(
    private val instrumentGetter: InstrumentGetter
) : AssignInstrument {
    override operator fun invoke(instrument: String, group: String) {
        instrumentGetter.assignInstrument(instrument, group)
    }
}
