/*
 * Contract that takes an Instrument and returns nothing, called as a function.
 */
package org.pelvidex.ascore2.features.harmony

import com.pelvidex.kscore.api.Instrument

interface SetHarmonyInstrument {
    operator fun invoke(instrument: Instrument)
}
