/*
 * Reads kScore.instrumentsInScore on each call and returns it as it is.
 */
package org.pelvidex.ascore2.features.instruments

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.KScore

internal class GetInstrumentsImpl(private val kScore: KScore) :
    GetInstruments {
    override fun invoke(): List<Instrument> {
        return kScore.instrumentsInScore
    }
}
