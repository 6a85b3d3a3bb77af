package org.pelvidex.ui.edit.items.instrumentedit.viewmodel

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.InstrumentGroup
import kotlinx.coroutines.flow.StateFlow
import org.pelvidex.ui.edit.viewmodel.EditInterface

/** The part editor: the selected part's instrument, and the instruments it may become. */
interface InstrumentEditInterface : EditInterface {
    fun selectedInstrument(): StateFlow<Instrument?>
    fun setInstrument(i: Instrument)
    fun instruments(): List<InstrumentGroup>
}
