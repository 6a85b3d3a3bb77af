/*
 * Renders the keyboard panel above the utility row on a one-bar score of four Cs, then checks that
 * a touch on the keyboard replaces the first note and that the Undo button restores it. Both
 * composables get their view models from Koin, which a rule starts outside the compose rule. Those
 * view models are built over the same kScore, uiState and input state that the assertions read.
 */
package org.pelvidex.ui.keyboard.compose

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.compose.KoinContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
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
import org.pelvidex.ui.input.viewmodel.InputViewModel
import org.pelvidex.ui.main.utility.compose.UtilityRow
import org.pelvidex.ui.main.utility.viewmodel.utilityViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyboardPanelTest {
    /**
     * A single bar of four C notes, so the first note starts as C.
     */
    private val kScore = KScore().apply {
        setScore(score { part { stave { bar { voiceMap { repeat(4) { note(NoteLetter.C) } } } } } }) { _, _, _ -> false }
    }
    private val uiState = UiStateRepository(SelectionUpdateImpl(kScore), GetSelectedAreaImpl(kScore), kScore)
    /**
     * One input state object, passed twice to InputViewModel below to fill two of its parameters.
     */
    private val inputState = UpdateInputStateImpl()

    /**
     * Order 0 makes this the outer rule: Koin starts before the compose rule sets up and stops
     * only after it tears down, so view models resolve for the whole test.
     */
    @get:Rule(order = 0)
    val koin = object : ExternalResource() {
        override fun before() {
            startKoin {
                modules(module {
                    viewModel {
                        InputViewModel(
                            inputState, inputState, InsertNoteImpl(kScore, inputState, RedrawImpl(), CurrentVoiceImpl(uiState)),
                            InsertRestImpl(inputState, CurrentVoiceImpl(uiState), kScore), MoveMarkerImpl(kScore),
                            MoveSelectedNoteImpl(kScore), object : SoundNote {
                                // A no-op sound, so entering a note plays nothing.
                                override fun invoke(midiVal: Int) {}
                            }
                        )
                    }
                    // Built the same way UtilityViewModelTest builds it, so the Undo button acts
                    // on this kScore.
                    viewModel { utilityViewModel(kScore, uiState) }
                })
            }
        }

        override fun after() {
            stopKoin()
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * Letter names of every note event at the first address of bar 1, stave 1, voice 1; a list, so
     * an absent or extra note shows up in the assertion.
     */
    private fun firstNote() = ea(1).copy(staveId = StaveId(1, 1), voice = 1).let { at ->
        kScore.getEvents(EventType.NOTE, at, at).values.map { it.getParam<Pitch>(EventParam.PITCH)?.letterString() }
    }

    @Test
    fun aKeyOfTheKeyboardEntersItsNoteAndUndoTakesItBack() {
        compose.setContent {
            // KoinContext hands the started Koin to the composables, so they can resolve the view
            // models registered above.
            KoinContext {
                Column {
                    KeyboardPanel()
                    UtilityRow(true) {}
                }
            }
        }
        // the eighth of two octaves' white keys, low down: the C an octave above the lowest, E
        compose.onNodeWithTag("Keyboard").performTouchInput { click(Offset(width * 9.5f / 14, height * 0.9f)) }
        // waitForIdle lets the touch's effect on the score settle before it is read.
        compose.waitForIdle()
        assertEquals(listOf("E"), firstNote())
        // Undo is found by its test tag in UtilityRow and must put the original C back.
        compose.onNodeWithTag("Undo").performClick()
        compose.waitForIdle()
        assertEquals(listOf("C"), firstNote())
    }
}
