package org.pelvidex.ui.insert.items.instrument.viewmodel

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ascore2.features.instruments.GetAvailableInstruments
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.items.instrument.model.InstrumentInsertModel

/**
 * An instrument change: the instrument chosen goes into the item with its name, label,
 * abbreviation, group and transposition; its clefs are left out, so none stands at the change
 * until one is picked.
 */
class InstrumentInsertViewModel(private val getAvailableInstruments: GetAvailableInstruments) :
    InsertViewModel<InstrumentInsertModel, InstrumentInsertInterface>(), InstrumentInsertInterface {

    override suspend fun initState(): Result<InstrumentInsertModel> = ok(InstrumentInsertModel(getAvailableInstruments()))

    override fun setInstrument(instrument: Instrument) = updateParams(instrument.toEvent().params - EventParam.CLEF)
}
