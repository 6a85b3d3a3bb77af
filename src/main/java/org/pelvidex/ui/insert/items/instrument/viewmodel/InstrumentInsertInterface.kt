/*
 * The instrument panel's one action: it copies a chosen instrument's params, apart from its clef,
 * into the item.
 */
package org.pelvidex.ui.insert.items.instrument.viewmodel

import com.pelvidex.kscore.api.Instrument
import org.pelvidex.ui.insert.items.instrument.model.InstrumentInsertModel
import org.pelvidex.ui.insert.model.InsertInterface

interface InstrumentInsertInterface : InsertInterface<InstrumentInsertModel> {
    fun setInstrument(instrument: Instrument)
}
