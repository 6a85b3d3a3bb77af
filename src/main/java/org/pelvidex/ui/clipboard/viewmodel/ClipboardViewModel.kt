/*
 * Turns each clipboard and edit button into a single use case call on the current selection. The
 * model is a fresh ClipboardModel from initState, and no method here changes it, so the view uses
 * only the interface. Each override returns what its use case returns. None goes through
 * receiveAction, so their outcomes never reach fail or errorEffect, which stays at its default of
 * none.
 */
package org.pelvidex.ui.clipboard.viewmodel

import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteHeadType
import org.pelvidex.ascore2.features.clipboard.usecases.Copy
import org.pelvidex.ascore2.features.clipboard.usecases.Cut
import org.pelvidex.ascore2.features.clipboard.usecases.CycleArea
import org.pelvidex.ascore2.features.clipboard.usecases.DeleteSelection
import org.pelvidex.ascore2.features.clipboard.usecases.MoveSelection
import org.pelvidex.ascore2.features.clipboard.usecases.Paste
import org.pelvidex.ascore2.features.edit.MoveSelectedNote
import org.pelvidex.ascore2.features.edit.SetParamForSelected
import org.pelvidex.ascore2.features.edit.ToggleBooleanForNotes
import org.pelvidex.ascore2.features.insert.InsertTiesAtSelection
import org.pelvidex.ascore2.features.insert.RemoveStemSettingsAtSelection
import org.pelvidex.ascore2.features.insert.SetStemsAtSelection
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect

/** The clipboard bars: each button acts on the selected range at once and keeps no state. */
class ClipboardViewModel(
    private val copy: Copy,
    private val cut: Cut,
    private val paste: Paste,
    private val cycleArea: CycleArea,
    private val moveSelection: MoveSelection,
    private val deleteSelection: DeleteSelection,
    private val setParamForSelected: SetParamForSelected,
    private val insertTiesAtSelection: InsertTiesAtSelection,
    private val setStemsAtSelection: SetStemsAtSelection,
    private val removeStemSettingsAtSelection: RemoveStemSettingsAtSelection,
    private val moveSelectedNote: MoveSelectedNote,
    private val toggleBooleanForNotes: ToggleBooleanForNotes
) : BaseViewModel<ClipboardModel, ClipboardInterface, VMSideEffect>(), ClipboardInterface {

    /**
     * Always succeeds, so the view shows at once.
     */
    override suspend fun initState() = ok(ClipboardModel())

    /**
     * The view model is its own interface.
     */
    override fun getInterface(): ClipboardInterface = this

    /**
     * Written as invoke because a bare copy() here would call this override itself rather than the
     * use case; cut and paste follow suit.
     */
    override fun copy() = copy.invoke()

    override fun cut() = cut.invoke()

    override fun paste() = paste.invoke()

    override fun cycle() = cycleArea()

    /** Cue size is a note's SMALL, off where unset. */
    override fun toggleSmall() = toggleBooleanForNotes(EventParam.SMALL, false)

    override fun removeStems() = removeStemSettingsAtSelection()

    override fun setStems() = setStemsAtSelection()

    override fun addTies() = insertTiesAtSelection()

    /** A note's kind of head is its TYPE. */
    override fun setNoteHead(noteHeadType: NoteHeadType) = setParamForSelected(EventType.NOTE, EventParam.TYPE, noteHeadType)

    override fun delete() = deleteSelection()

    /**
     * The flag picks the direction: true moves the selection left, false right.
     */
    override fun selectionLeft() = moveSelection(true)

    override fun selectionRight() = moveSelection(false)

    /**
     * An octave is passed as 12 steps and a single move as 1, so noteUp(true) moves by 12.
     */
    override fun noteUp(octave: Boolean) = moveSelectedNote(if (octave) 12 else 1)

    /**
     * Same sizes as noteUp, negated: noteDown(false) passes -1.
     */
    override fun noteDown(octave: Boolean) = moveSelectedNote(if (octave) -12 else -1)
}
