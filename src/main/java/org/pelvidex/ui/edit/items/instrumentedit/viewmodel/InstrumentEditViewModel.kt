/*
 * Backs the part editor on top of the shared item editing. It reports the instrument at the
 * selection, changes it and lists the instruments on offer. The selected instrument is held in one
 * StateFlow that the panel collects. That flow starts as null and is refreshed from the score each
 * time the panel asks for it and after each change.
 */
package org.pelvidex.ui.edit.items.instrumentedit.viewmodel

import com.pelvidex.kscore.api.Instrument
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.pelvidex.ascore2.features.edit.MoveSelectedArea
import org.pelvidex.ascore2.features.input.usecases.DeleteSelectedEvent
import org.pelvidex.ascore2.features.insert.GetInstrumentAtSelection
import org.pelvidex.ascore2.features.insert.InsertEvent
import org.pelvidex.ascore2.features.insert.SetInstrumentAtSelection
import org.pelvidex.ascore2.features.insert.UpdateEventParam
import org.pelvidex.ascore2.features.instruments.GetAvailableInstruments
import org.pelvidex.ascore2.features.ui.usecases.GetUIState
import org.pelvidex.ui.edit.viewmodel.EditInterface
import org.pelvidex.ui.edit.viewmodel.EditViewModel

class InstrumentEditViewModel(
    getUI: GetUIState,
    updateEvent: UpdateEventParam,
    insertEvent: InsertEvent,
    deleteEvent: DeleteSelectedEvent,
    moveSelectedArea: MoveSelectedArea,
    private val getAvailableInstruments: GetAvailableInstruments,
    private val setInstrumentAtSelection: SetInstrumentAtSelection,
    private val getInstrumentAtSelection: GetInstrumentAtSelection
) : EditViewModel(getUI, updateEvent, insertEvent, deleteEvent, moveSelectedArea), InstrumentEditInterface {

    /**
     * Null until selectedInstrument or setInstrument first reads the score. The same flow object
     * is always handed out, so every refresh reaches whoever collects it.
     */
    private val selected = MutableStateFlow<Instrument?>(null)

    /** Read from the score each time the panel asks, as another part may have been selected since. */
    override fun selectedInstrument(): StateFlow<Instrument?> = selected.also { it.value = getInstrumentAtSelection() }

    override fun setInstrument(i: Instrument) {
        // After setting, the instrument is read back from the score instead of storing i, so the
        // flow shows what the score actually holds.
        setInstrumentAtSelection(i)
        selected.value = getInstrumentAtSelection()
    }

    /**
     * Asks the use case again on each call; nothing here keeps the list.
     */
    override fun instruments() = getAvailableInstruments()

    override fun getInterface(): EditInterface = this
}
