/*
 * Contract returning the Instrument at the marker, called like a function.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.Instrument

interface GetInstrumentAtMarker {
    operator fun invoke(): Instrument
}
