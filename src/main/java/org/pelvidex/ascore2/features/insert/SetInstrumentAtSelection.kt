/*
 * Declares the operation that sets the instrument at the current selection.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.Instrument

interface SetInstrumentAtSelection {
    operator fun invoke(instrument: Instrument)
}
