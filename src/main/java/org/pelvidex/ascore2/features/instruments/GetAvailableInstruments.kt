/*
 * Declares a query that returns the offered instrument groups as a list.
 */
package org.pelvidex.ascore2.features.instruments

import com.pelvidex.kscore.api.InstrumentGroup

interface GetAvailableInstruments {
    operator fun invoke(): List<InstrumentGroup>
}
