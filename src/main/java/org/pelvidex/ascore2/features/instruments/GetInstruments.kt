/*
 * Declares a query for the list of instruments currently in the score.
 */
package org.pelvidex.ascore2.features.instruments

import com.pelvidex.kscore.api.Instrument

interface GetInstruments {
    operator fun invoke(): List<Instrument>
}
