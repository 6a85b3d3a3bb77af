/*
 * Backs the chord-symbol editor. It keeps all the shared item editing of EditViewModel and adds
 * the note names and chord qualities that the editor lists.
 */
package org.pelvidex.ui.edit.items.harmony.viewmodel

import com.pelvidex.kscore.engine.pitch.harmonyQualities
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import org.pelvidex.ascore2.features.edit.MoveSelectedArea
import org.pelvidex.ascore2.features.input.usecases.DeleteSelectedEvent
import org.pelvidex.ascore2.features.insert.InsertEvent
import org.pelvidex.ascore2.features.insert.UpdateEventParam
import org.pelvidex.ascore2.features.ui.usecases.GetUIState
import org.pelvidex.ui.edit.viewmodel.EditInterface
import org.pelvidex.ui.edit.viewmodel.EditViewModel

class HarmonyEditViewModel(
    getUI: GetUIState,
    updateEvent: UpdateEventParam,
    insertEvent: InsertEvent,
    deleteEvent: DeleteSelectedEvent,
    moveSelectedArea: MoveSelectedArea
) : EditViewModel(getUI, updateEvent, insertEvent, deleteEvent, moveSelectedArea), HarmonyEditInterface {

    /** Every letter flat, natural and sharp: the names a chord symbol's tone or bass can have. */
    override fun getNotes(): List<Pitch> = NoteLetter.values().flatMap { letter ->
        listOf(Accidental.FLAT, Accidental.NATURAL, Accidental.SHARP).map { Pitch(letter, it) }
    }

    /**
     * Built once, when the view model is created, from the keys of harmonyQualities. The list
     * keeps that map's key order.
     */
    override val qualities: List<String> = harmonyQualities.keys.toList()

    /**
     * Returns this object, so the panel reaches the shared edit calls through the same instance
     * that holds the harmony lists.
     */
    override fun getInterface(): EditInterface = this
}
