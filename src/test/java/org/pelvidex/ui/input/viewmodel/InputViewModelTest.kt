/*
 * Drives InputViewModel over a real KScore of one stave with two bars of four Cs, using the real
 * insert, marker and move use cases. Every pitch sent to the sound stub is added to sounded. The
 * tests set a duration and dots through the view model and wait on the main looper until its state
 * shows them. They then insert a note or a rest at the marker and read the duration and pitch
 * letters back at that address.
 */
package org.pelvidex.ui.input.viewmodel

import android.app.Application
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.duration.minim
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import kotlinx.coroutines.runBlocking
import org.apache.commons.math3.fraction.Fraction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvidex.ascore2.features.clipboard.usecases.SelectionUpdateImpl
import org.pelvidex.ascore2.features.drawing.RedrawImpl
import org.pelvidex.ascore2.features.edit.MoveSelectedNoteImpl
import org.pelvidex.ascore2.features.input.usecases.CurrentVoiceImpl
import org.pelvidex.ascore2.features.input.usecases.GetSelectedAreaImpl
import org.pelvidex.ascore2.features.input.usecases.InsertNoteImpl
import org.pelvidex.ascore2.features.input.usecases.InsertRestImpl
import org.pelvidex.ascore2.features.input.usecases.MoveMarkerImpl
import org.pelvidex.ascore2.features.input.usecases.UpdateInputStateImpl
import org.pelvidex.ascore2.features.sound.usecases.SoundNote
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ui.awaitMain
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InputViewModelTest {
    private val kScore = KScore().apply {
        setScore(score { part { stave { repeat(2) { bar { voiceMap { repeat(4) { note(NoteLetter.C) } } } } } } }) { _, _, _ -> false }
    }
    private val uiState = UiStateRepository(SelectionUpdateImpl(kScore), GetSelectedAreaImpl(kScore), kScore)
    /**
     * One input state fills both of the view model's first two parameters and goes to both
     * inserters, so a value set through the view model is the one they insert.
     */
    private val inputState = UpdateInputStateImpl()
    private val sounded = mutableListOf<Int>()
    private val viewModel = InputViewModel(
        inputState, inputState, InsertNoteImpl(kScore, inputState, RedrawImpl(), CurrentVoiceImpl(uiState)),
        InsertRestImpl(inputState, CurrentVoiceImpl(uiState), kScore), MoveMarkerImpl(kScore), MoveSelectedNoteImpl(kScore),
        object : SoundNote {
            override fun invoke(midiVal: Int) {
                sounded += midiVal
            }
        }
    )

    private fun at(offset: Fraction) = ea(1, offset).copy(staveId = StaveId(1, 1), voice = 1)

    /**
     * Pairs the value of the duration event at the address with the letters of every note there; a
     * rest gives its duration and an empty list.
     */
    private fun item(address: EventAddress) = kScore.getEvent(EventType.DURATION, address)?.getParam<Fraction>(EventParam.DURATION) to
        kScore.getEvents(EventType.NOTE, address, address).values.map { it.getParam<Pitch>(EventParam.PITCH)?.letterString() }

    @Test
    fun aKeyEntersANoteOfTheChosenValueAtTheMarkerAndSoundsIt() {
        runBlocking { viewModel.init() }
        viewModel.setDuration(minim())
        viewModel.toggleDot()
        // The dot reaches the state asynchronously, so the test waits for one dot and then checks
        // that the base value is still a minim.
        awaitMain { viewModel.state.value?.noteInputDescriptor?.dots == 1 }
        assertEquals(minim(), viewModel.state.value?.noteInputDescriptor?.duration)
        // MIDI 62 is D; a dotted minim is 1/2 + 1/4 = 3/4, read back at offset 0.
        viewModel.insertNote(62, false)
        assertEquals(Fraction(3, 4) to listOf("D"), item(at(Fraction.ZERO)))
        assertEquals(listOf(62), sounded)
        // each change of the input state runs on its own: the next waits for it
        viewModel.toggleDot()
        // The first toggle only has to move the count away from 1; the second must bring it to 0.
        awaitMain { viewModel.state.value?.noteInputDescriptor?.dots != 1 }
        viewModel.toggleDot()
        awaitMain { viewModel.state.value?.noteInputDescriptor?.dots == 0 }
        // markerLeft moves the marker back onto the new note, and noteUp raises it a semitone, D
        // to D#, keeping its 3/4 length.
        viewModel.markerLeft()
        viewModel.noteUp()
        assertEquals(Fraction(3, 4) to listOf("D#"), item(at(Fraction.ZERO)))
    }

    @Test
    fun theRestButtonWritesARestOfTheChosenValue() {
        runBlocking { viewModel.init() }
        viewModel.setDuration(minim())
        awaitMain { viewModel.state.value?.noteInputDescriptor?.duration == minim() }
        viewModel.insertRest()
        assertEquals(minim() to listOf<String>(), item(at(Fraction.ZERO)))
        // After the rest the marker has moved on by the rest's length, to offset 1/2 in bar 1.
        assertEquals(at(minim()), kScore.getMarker())
    }
}
