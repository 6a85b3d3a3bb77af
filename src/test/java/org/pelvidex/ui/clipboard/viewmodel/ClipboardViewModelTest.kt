/*
 * Drives ClipboardViewModel against a real KScore holding one stave of two bars of four Cs,
 * through the real clipboard, edit and insert use cases that share that KScore. One
 * UiStateRepository is passed to the use cases that take the selection, so they all work on the
 * same one. Each test selects notes with selectionRight, acts through the view model and then
 * reads the note events straight back from KScore. One test raises a selection an octave and
 * pastes it into the second bar; the other shows how toggling SMALL sets and clears it.
 */
package org.pelvidex.ui.clipboard.viewmodel

import android.app.Application
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import org.apache.commons.math3.fraction.Fraction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelectionImpl
import org.pelvidex.ascore2.features.clipboard.usecases.CopyImpl
import org.pelvidex.ascore2.features.clipboard.usecases.CutImpl
import org.pelvidex.ascore2.features.clipboard.usecases.CycleAreaImpl
import org.pelvidex.ascore2.features.clipboard.usecases.DeleteSelectionImpl
import org.pelvidex.ascore2.features.clipboard.usecases.MoveSelectionImpl
import org.pelvidex.ascore2.features.clipboard.usecases.PasteImpl
import org.pelvidex.ascore2.features.clipboard.usecases.SelectionUpdateImpl
import org.pelvidex.ascore2.features.edit.MoveSelectedNoteImpl
import org.pelvidex.ascore2.features.edit.SetParamForSelectedImpl
import org.pelvidex.ascore2.features.edit.ToggleBooleanForNotesImpl
import org.pelvidex.ascore2.features.input.usecases.GetSelectedAreaImpl
import org.pelvidex.ascore2.features.insert.InsertTiesAtSelectionImpl
import org.pelvidex.ascore2.features.insert.RemoveStemSettingsAtSelectionImpl
import org.pelvidex.ascore2.features.insert.SetStemsAtSelectionImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClipboardViewModelTest {
    private val kScore = KScore().apply {
        setScore(score { part { stave { repeat(2) { bar { voiceMap { repeat(4) { note(NoteLetter.C) } } } } } } }) { _, _, _ -> false }
    }
    private val uiState = UiStateRepository(SelectionUpdateImpl(kScore), GetSelectedAreaImpl(kScore), kScore)
    private val clear = ClearSelectionImpl(kScore, uiState)
    private val viewModel = ClipboardViewModel(
        CopyImpl(kScore, clear), CutImpl(kScore, clear), PasteImpl(kScore, clear), CycleAreaImpl(kScore), MoveSelectionImpl(kScore),
        DeleteSelectionImpl(kScore, uiState), SetParamForSelectedImpl(kScore), InsertTiesAtSelectionImpl(kScore, uiState),
        SetStemsAtSelectionImpl(kScore, uiState), RemoveStemSettingsAtSelectionImpl(kScore, uiState), MoveSelectedNoteImpl(kScore),
        ToggleBooleanForNotesImpl(kScore)
    )

    /**
     * The offsets 0, 1/4, 1/2 and 3/4 of the bar in stave (1, 1), voice 1; single() fails unless
     * exactly one note sits at each.
     */
    private fun notes(bar: Int) = (0..3).map { ea(bar, Fraction(it, 4)).copy(staveId = StaveId(1, 1), voice = 1) }
        .map { at -> kScore.getEvents(EventType.NOTE, at, at).values.single() }

    /**
     * The octave of each note's pitch; !! fails on a note with no pitch.
     */
    private fun octaves(bar: Int) = notes(bar).map { it.getParam<Pitch>(EventParam.PITCH)!!.octave }

    private fun small() = notes(1).map { it.isTrue(EventParam.SMALL) }

    @Test
    fun aSelectionMovedAnOctaveUpIsCopiedAndPastedAtTheMarker() {
        // As the assert shows, the two steps select the first three notes, which noteUp(true)
        // raises an octave, 4 to 5, leaving the fourth at 4.
        viewModel.selectionRight()
        viewModel.selectionRight()
        viewModel.noteUp(true)
        assertEquals(listOf(5, 5, 5, 4), octaves(1))
        viewModel.copy()
        // After four marker moves the paste lands at the start of bar 2, where only the first
        // three notes change.
        repeat(4) { kScore.moveMarker(false) }
        viewModel.paste()
        assertEquals(listOf(5, 5, 5, 4), octaves(2))
    }

    @Test
    fun toggleSmallSetsTheSelectedNotesCueSizeAndClearsItWhereAnyIsSet() {
        // One step selects notes 1 and 2, neither of them small, so both are set.
        viewModel.selectionRight()
        viewModel.toggleSmall()
        assertEquals(listOf(true, true, false, false), small())
        // Now notes 1 to 3 are selected and two of them are small, so the toggle clears all three.
        viewModel.selectionRight()
        viewModel.toggleSmall()
        assertEquals(listOf(false, false, false, false), small())
        // with a default of true, notes off it go back to it, and notes all on it leave it
        val toggle = ToggleBooleanForNotesImpl(kScore)
        // The selection is still notes 1 to 3: all are off, so all three become true; the second
        // call finds them all on and sets them to false.
        toggle(EventParam.SMALL, true)
        assertEquals(listOf(true, true, true, false), small())
        toggle(EventParam.SMALL, true)
        assertEquals(listOf(false, false, false, false), small())
    }
}
