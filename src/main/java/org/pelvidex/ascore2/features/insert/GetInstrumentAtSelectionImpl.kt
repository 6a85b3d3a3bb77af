/*
 * Reads the instrument at the current selection from KScore and returns its nullable result
 * unchanged.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.KScore

class GetInstrumentAtSelectionImpl(private val kScore: KScore): GetInstrumentAtSelection {

    override fun invoke(): Instrument? {
        return kScore.getInstrumentAtSelection()
    }
}
