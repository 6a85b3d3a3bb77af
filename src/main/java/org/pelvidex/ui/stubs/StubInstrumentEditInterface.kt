/*
 * Gives previews an InstrumentEditInterface that changes nothing and reports nothing. The queries
 * return fixed empty results: no selected instrument, no groups, and a side-effect flow that
 * completes at once.
 */
package org.pelvidex.ui.stubs

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.InstrumentGroup
import com.pelvidex.kscore.engine.types.EventParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.pelvidex.ui.base.viewmodel.VMSideEffect
import org.pelvidex.ui.edit.items.instrumentedit.viewmodel.InstrumentEditInterface

/** A part editor interface that does nothing, for previews. */
class StubInstrumentEditInterface : InstrumentEditInterface {
    /**
     * Returns a new flow on each call, always holding null, since setInstrument never changes it.
     */
    override fun selectedInstrument(): StateFlow<Instrument?> = MutableStateFlow(null)
    override fun setInstrument(i: Instrument) {}
    override fun instruments(): List<InstrumentGroup> = listOf()
    override fun clear() {}
    override fun reset() {}
    override fun move(dx: Int, dy: Int, param: EventParam) {}
    override fun <T> setType(type: T) {}
    override fun <T> updateParam(param: EventParam, value: T) {}
    override fun updateParams(updates: Map<EventParam, Any?>) {}
    override fun setTypeParam(param: EventParam) {}
    /**
     * emptyFlow completes without emitting, so collectors finish at once.
     */
    override fun getSideEffects(): Flow<VMSideEffect> = emptyFlow()
    override fun delete() {}
}
