/*
 * Delegates to KScore.getInstrumentAtMarker and returns its Instrument, keeping no state here.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.KScore

class GetInstrumentAtMarkerImpl(private val kScore: KScore) : GetInstrumentAtMarker {
    override fun invoke(): Instrument = kScore.getInstrumentAtMarker()
}
