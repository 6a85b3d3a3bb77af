/*
 * Holds the instrument groups and the instrument open for editing. Each change, whether an
 * assignment or a clear, first calls its use case. It then replaces the whole model with freshly
 * loaded groups and no selection, so the list is read after the change.
 */
package org.pelvidex.ui.settings.viewmodel

import com.pelvidex.kscore.api.Instrument
import org.pelvidex.ascore2.features.instruments.GetAvailableInstruments
import org.pelvidex.ascore2.features.settings.usecases.AssignInstrument
import org.pelvidex.ascore2.features.settings.usecases.ClearInstrumentAssignments
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect
import org.pelvidex.ui.settings.model.InstrumentManageModel

class InstrumentManageViewModel(
    private val getAvailableInstruments: GetAvailableInstruments,
    private val assignInstrument: AssignInstrument,
    private val clearAssignments: ClearInstrumentAssignments
) : BaseViewModel<InstrumentManageModel, InstrumentManageInterface, VMSideEffect>(), InstrumentManageInterface {

    override fun getInterface(): InstrumentManageInterface = this

    override suspend fun initState() = InstrumentManageModel(getAvailableInstruments(), null).ok()

    /** The instrument moves to the group; the panel showing it closes. */
    override fun assignInstrument(instrumentName: String, groupName: String) {
        assignInstrument.invoke(instrumentName, groupName)
        // The model is built anew rather than copied, so the selection is dropped as well.
        update { InstrumentManageModel(getAvailableInstruments(), null) }
    }

    /**
     * Only the selection changes; the groups are not reloaded.
     */
    override fun setSelectedInstrument(instrument: Instrument?) = update { it.copy(selectedInstrument = instrument) }

    override fun clear() {
        clearAssignments()
        update { InstrumentManageModel(getAvailableInstruments(), null) }
    }
}
