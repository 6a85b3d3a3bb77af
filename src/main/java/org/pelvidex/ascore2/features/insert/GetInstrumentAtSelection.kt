/*
 * Declares the operation that gives the instrument at the current selection, or null.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.Instrument

interface GetInstrumentAtSelection {
    operator fun invoke():Instrument?
}
