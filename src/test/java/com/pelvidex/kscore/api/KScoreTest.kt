/*
 * Drives KScore through the app's use-case classes on a score of two parts, each with two bars of
 * crotchet Cs. The use cases cover entering notes and rests, undo and redo, copy, paste, cut and
 * delete, ties, stems and pitch shifts, bar splits and chord symbols, options, and mute, solo and
 * volume. One UiStateRepository and one UpdateInputStateImpl are shared by the use cases, so the
 * current voice, the selection and the note value are the same state for all of them. The helper
 * bar reads stave 1.1 back as (offset, length, pitch letters) per item.
 */
package com.pelvidex.kscore.api

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.duration.minim
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.DurationType
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import org.apache.commons.math3.fraction.Fraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelectionImpl
import org.pelvidex.ascore2.features.clipboard.usecases.SelectionUpdateImpl
import org.pelvidex.ascore2.features.drawing.RedrawImpl
import org.pelvidex.ascore2.features.input.usecases.CurrentVoiceImpl
import org.pelvidex.ascore2.features.input.usecases.GetSelectedAreaImpl
import org.pelvidex.ascore2.features.input.usecases.InsertNoteImpl
import org.pelvidex.ascore2.features.insert.InsertTiesAtSelectionImpl
import org.pelvidex.ascore2.features.insert.SetStemsAtSelectionImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ascore2.features.clipboard.usecases.CopyImpl
import org.pelvidex.ascore2.features.clipboard.usecases.CutImpl
import org.pelvidex.ascore2.features.clipboard.usecases.MoveSelectionImpl
import org.pelvidex.ascore2.features.clipboard.usecases.PasteImpl
import org.pelvidex.ascore2.features.edit.MoveSelectedNoteImpl
import org.pelvidex.ascore2.features.input.usecases.DeleteImpl
import org.pelvidex.ascore2.features.input.usecases.InsertRestImpl
import org.pelvidex.ascore2.features.input.usecases.MoveMarkerImpl
import org.pelvidex.ascore2.features.input.usecases.RedoImpl
import org.pelvidex.ascore2.features.input.usecases.UndoImpl
import org.pelvidex.ascore2.features.input.usecases.UpdateInputStateImpl
import org.pelvidex.ascore2.features.insert.RemoveBarSplitImpl
import org.pelvidex.ascore2.features.insert.SplitBarImpl
import org.pelvidex.ascore2.features.playback.usecases.ToggleMuteImpl
import org.pelvidex.ascore2.features.playback.usecases.ToggleSoloImpl
import org.pelvidex.ascore2.features.settings.usecases.GetOptionImpl
import org.pelvidex.ascore2.features.settings.usecases.SetOptionImpl

class KScoreTest {
    /**
     * Applied to both parts: two bars, each of four crotchet Cs.
     */
    private val crotchetCs = { part: com.pelvidex.kscore.engine.dsl.PartBuilder ->
        part.stave { repeat(2) { bar { voiceMap { repeat(4) { note(NoteLetter.C) } } } } }
    }
    /**
     * JUnit creates a fresh score for each test.
     */
    private val kScore = KScore().apply { setScore(score { part(crotchetCs); part(crotchetCs) }) { _, _, _ -> false } }
    private val uiState = UiStateRepository(SelectionUpdateImpl(kScore), GetSelectedAreaImpl(kScore), kScore)
    private val clearSelection = ClearSelectionImpl(kScore, uiState)
    private val inputState = UpdateInputStateImpl()
    /**
     * The inserter reads the note value from inputState, so note sets the descriptor before every
     * call.
     */
    private val insertNote = InsertNoteImpl(kScore, inputState, RedrawImpl(), CurrentVoiceImpl(uiState))

    /** Enters a note as the keyboard does, with the value the descriptor gives. */
    private fun note(midiVal: Int, duration: Fraction = crotchet(), hold: Boolean = false) {
        inputState.descriptor.value = NoteInputDescriptor(duration = duration)
        // With hold true, the pitch is added to the item at the marker instead of writing a new
        // item and moving on.
        insertNote(midiVal, hold)
    }

    private fun at(bar: Int, offset: Fraction = Fraction.ZERO) = ea(bar, offset).copy(staveId = StaveId(1, 1), voice = 1)

    /** (offset, length, pitches) of each item of the bar on stave 1.1. */
    private fun bar(bar: Int, score: Score? = kScore.score) = score!!.getEventsForStave(StaveId(1, 1), listOf(EventType.DURATION), at(bar), at(bar, Fraction.ONE))
        .map { (key, event) ->
            Triple(key.eventAddress.offset, event.getParam<Fraction>(EventParam.DURATION),
                kScore.getEvents(EventType.NOTE, key.eventAddress, key.eventAddress).values.map { it.getParam<Pitch>(EventParam.PITCH)?.letterString() })
        }

    @Test
    fun notesAndRestsAreWrittenAtTheMarker() {
        // A minim D at the start replaces the first two Cs and moves the marker to offset 1/2.
        note(62, minim())
        assertEquals(at(1, minim()), kScore.getMarker())
        // With the descriptor reset, the rest at 1/2 is a crotchet, which is why the next item
        // starts at 3/4.
        inputState.descriptor.value = NoteInputDescriptor()
        InsertRestImpl(inputState, CurrentVoiceImpl(uiState), kScore)()
        // MIDI 66 and 70 are F#4 and A#4. Both are added to the C already at 3/4, making the
        // chord.
        note(66, hold = true)
        note(70, hold = true)
        assertEquals(listOf(Fraction(0) to listOf("D"), minim() to listOf(), Fraction(3, 4) to listOf("C", "F#", "A#")),
            bar(1).map { it.first to it.third })
        assertEquals(DurationType.REST, kScore.getEvent(EventType.DURATION, at(1, minim()))?.subType)
        // a note too long for what is left of the bar is cut at the barline
        note(60, minim())
        assertEquals(crotchet(), bar(1).last().second)
    }

    @Test
    fun undoAndRedoStepThroughTheEditsAndFailuresLeaveThem() {
        val start = kScore.score
        note(62)
        val afterNote = kScore.score
        // setParam returns false because there is no dynamic at that address. The next undo goes
        // straight back to start, so the failed call recorded no undo step.
        assertTrue(!kScore.setParam(EventType.DYNAMIC, EventParam.TYPE, "p", at(1)))
        UndoImpl(kScore)()
        assertEquals(start, kScore.score)
        RedoImpl(kScore)()
        assertEquals(afterNote, kScore.score)
        // Both additions in the batch form a single undo step, so one undo removes both dynamics.
        kScore.batch({ kScore.addEvent(EventType.DYNAMIC, at(1), mapOf(EventParam.TYPE to "p")) },
            { kScore.addEvent(EventType.DYNAMIC, at(2), mapOf(EventParam.TYPE to "f")) })
        assertEquals(2, kScore.score!!.getEvents(EventType.DYNAMIC)!!.size)
        UndoImpl(kScore)()
        assertEquals(afterNote, kScore.score)
        UndoImpl(kScore)()
        // The previous undo already reached start, so this one has nothing left to undo and leaves
        // the score unchanged.
        UndoImpl(kScore)()
        assertEquals(start, kScore.score)
    }

    @Test
    fun rangesAreCopiedPastedCutAndDeleted() {
        note(62)
        // Bar 1 becomes D, a minim E and the last C at 3/4. Stepping back from there item by item
        // reaches the D, and three steps forward pass D, E and C and land at bar 2.
        note(64, minim())
        MoveMarkerImpl(kScore)(true)
        MoveMarkerImpl(kScore)(true)
        MoveSelectionImpl(kScore)(false)
        CopyImpl(kScore, clearSelection)()
        // Copying clears the selection.
        assertNull(kScore.startSelect)
        repeat(3) { MoveMarkerImpl(kScore)(false) }
        assertEquals(at(2), kScore.getMarker())
        PasteImpl(kScore, clearSelection)()
        // The copied D and E overwrite the start of bar 2, leaving its final C.
        assertEquals(listOf(listOf("D"), listOf("E"), listOf("C")), bar(2).map { it.third })
        MoveSelectionImpl(kScore)(false)
        CutImpl(kScore, clearSelection)()
        // Cutting leaves rests of the same lengths where D and E were.
        assertEquals(listOf(listOf(), listOf(), listOf("C")), bar(2).map { it.third })
        // with nothing selected, delete turns the item before the marker into a rest
        MoveMarkerImpl(kScore)(true)
        DeleteImpl(kScore, clearSelection)()
        assertEquals(listOf(listOf("D"), listOf(), listOf("C")), bar(1).map { it.third })
        // The minim E became a rest, and the marker sits at its start, 1/4.
        assertEquals(at(1, crotchet()), kScore.getMarker())
    }

    @Test
    fun theSelectionIsTiedStemmedAndShifted() {
        MoveSelectionImpl(kScore)(false)
        InsertTiesAtSelectionImpl(kScore, uiState)()
        SetStemsAtSelectionImpl(kScore, uiState)()
        assertEquals(listOf(at(1)), kScore.score!!.getEvents(EventType.TIE)!!.keys.map { it.eventAddress })
        // The tie sits on the first C, and both of the first two items get upward stems.
        assertEquals(listOf(true, true), bar(1).take(2).map { kScore.getEvent(EventType.DURATION, at(1, it.first))?.getParam<Boolean>(EventParam.IS_UPSTEM) })
        MoveSelectedNoteImpl(kScore)(-1)
        // The selected first two Cs move down one step to B; the third item is untouched.
        assertEquals(listOf(listOf("B"), listOf("B"), listOf("C")), bar(1).take(3).map { it.third })
        kScore.clearSelection()
        kScore.shiftSelected(1, Accidental.FLAT)
        // Even with no selection, shiftSelected changes the first item, raising its B back to C.
        assertEquals(listOf("C"), bar(1).first().third)
    }

    @Test
    fun barsSplitForChordSymbolsAndJoinAgain() {
        SplitBarImpl(kScore)()
        // The split adds a single PLACE_HOLDER, at offset 1/8.
        assertEquals(Fraction(1, 8), kScore.score!!.getEvents(EventType.PLACE_HOLDER)!!.keys.single().eventAddress.offset)
        MoveMarkerImpl(kScore)(false)
        assertEquals(at(1, Fraction(1, 8)), kScore.getMarker())
        // With one sharp, the chord symbols offered are the triads built on each step of G major,
        // in order.
        assertEquals(listOf("G", "Am", "Bm", "C", "D", "Em", "F#dim"), kScore.also {
            it.addEvent(EventType.KEY_SIGNATURE, ea(1), mapOf(EventParam.SHARPS to 1))
        }.getHarmoniesForKey().map { it.toString() })
        RemoveBarSplitImpl(kScore)()
        // getEvents returns an empty map, not null, once every placeholder is removed.
        assertTrue(kScore.score!!.getEvents(EventType.PLACE_HOLDER)!!.isEmpty())
    }

    @Test
    fun optionsAndPartsPlaybackState() {
        assertEquals("default", GetOptionImpl(kScore)<String>(EventParam.OPTION_LYRIC_FONT))
        SetOptionImpl(kScore)(EventParam.OPTION_LYRIC_FONT, "gothic")
        SetOptionImpl(kScore)(EventParam.OPTION_BARS_PER_LINE, 4)
        assertEquals("gothic", GetOptionImpl(kScore)<String>(EventParam.OPTION_LYRIC_FONT))
        assertEquals(4, GetOptionImpl(kScore)<Int>(EventParam.OPTION_BARS_PER_LINE))
        // Soloing part 2 makes part 1 report as muted, while part 2 does not.
        ToggleSoloImpl(kScore)(2)
        assertEquals(listOf(true, false), listOf(kScore.isMute(1), kScore.isMute(2)))
        ToggleMuteImpl(kScore)(2)
        // Toggling mute on the soloed part 2 turns its solo off and its mute on.
        assertEquals(listOf(false, true), listOf(kScore.isSolo(2), kScore.isMute(2)))
        kScore.setVolume(1, 70)
        assertEquals(70, kScore.getVolume(1))
        // No instrument was set, so both parts report Piano.
        assertEquals(listOf("Piano", "Piano"), kScore.instrumentsInScore.map { it.name })
    }
}
