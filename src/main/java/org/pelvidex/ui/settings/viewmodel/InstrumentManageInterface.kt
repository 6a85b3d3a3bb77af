package org.pelvidex.ui.settings.viewmodel

import com.pelvidex.kscore.api.Instrument
import org.pelvidex.ui.base.viewmodel.VMInterface

interface InstrumentManageInterface : VMInterface {
    fun assignInstrument(instrumentName: String, groupName: String)
    fun setSelectedInstrument(instrument: Instrument?)

    /** Puts every instrument back in its own group. */
    fun clear()
}
