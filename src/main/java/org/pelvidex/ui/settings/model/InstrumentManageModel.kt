package org.pelvidex.ui.settings.model

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.InstrumentGroup
import org.pelvidex.ui.base.viewmodel.VMModel

/** The instrument groups, and the instrument whose group is being changed, if any. */
data class InstrumentManageModel(val groups: List<InstrumentGroup>, val selectedInstrument: Instrument?) : VMModel()
