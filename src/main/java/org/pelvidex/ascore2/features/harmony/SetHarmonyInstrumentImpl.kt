/*
 * Passes the given Instrument to KScore.setHarmonyPlaybackInstrument; the injected KScore is the
 * only state this class holds.
 */
package org.pelvidex.ascore2.features.harmony

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.KScore

class SetHarmonyInstrumentImpl(private val kScore: KScore) : SetHarmonyInstrument {
    override fun invoke(instrument: Instrument) {
        kScore.setHarmonyPlaybackInstrument(instrument)
    }
}
