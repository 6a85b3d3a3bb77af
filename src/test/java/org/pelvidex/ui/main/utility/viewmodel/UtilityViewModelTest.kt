/*
 * Tests UtilityViewModel on a one-bar score. Delete, undo and redo are checked through the note
 * count at the first address, and voice, panel layout and delete mode through the row's model. The
 * builder function here wires every use case over one kScore and uiState, and KeyboardPanelTest
 * reuses it.
 */
package org.pelvidex.ui.main.utility.viewmodel

import android.app.Application
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelectionImpl
import org.pelvidex.ascore2.features.clipboard.usecases.SelectionUpdateImpl
import org.pelvidex.ascore2.features.gesture.HandleDeleteLongPressImpl
import org.pelvidex.ascore2.features.gesture.HandleDeletePressImpl
import org.pelvidex.ascore2.features.input.usecases.CurrentVoiceImpl
import org.pelvidex.ascore2.features.input.usecases.GetSelectedAreaImpl
import org.pelvidex.ascore2.features.input.usecases.RedoImpl
import org.pelvidex.ascore2.features.input.usecases.ToggleVoiceImpl
import org.pelvidex.ascore2.features.input.usecases.UndoImpl
import org.pelvidex.ascore2.features.input.usecases.ZoomInImpl
import org.pelvidex.ascore2.features.input.usecases.ZoomOutImpl
import org.pelvidex.ascore2.features.ui.model.LayoutID
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ascore2.features.ui.usecases.GetPanelLayoutImpl
import org.pelvidex.ascore2.features.ui.usecases.GetUIStateImpl
import org.pelvidex.ascore2.features.ui.usecases.TogglePanelLayoutImpl
import org.pelvidex.ui.awaitMain
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Builds the utility row's view model on the score as the Koin definition does. */
fun utilityViewModel(kScore: KScore, uiState: UiStateRepository) = UtilityViewModel(
    GetUIStateImpl(uiState), CurrentVoiceImpl(uiState), ToggleVoiceImpl(uiState), GetPanelLayoutImpl(kScore, uiState),
    TogglePanelLayoutImpl(uiState, kScore), UndoImpl(kScore), RedoImpl(kScore), ClearSelectionImpl(kScore, uiState),
    ZoomInImpl(kScore), ZoomOutImpl(kScore), HandleDeletePressImpl(uiState, ClearSelectionImpl(kScore, uiState), kScore),
    HandleDeleteLongPressImpl(uiState, kScore)
)

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UtilityViewModelTest {
    // One bar of four C notes; the note at the first address is the one deleted.
    private val kScore = KScore().apply {
        setScore(score { part { stave { bar { voiceMap { repeat(4) { note(NoteLetter.C) } } } } } }) { _, _, _ -> false }
    }
    private val uiState = UiStateRepository(SelectionUpdateImpl(kScore), GetSelectedAreaImpl(kScore), kScore)
    private val viewModel = utilityViewModel(kScore, uiState)
    // Start of bar 1 on stave 1, voice 1.
    private val first = ea(1).copy(staveId = StaveId(1, 1), voice = 1)

    // Note events from first to first, so only that address: 1 while the note is there, 0 once it
    // is deleted.
    private fun notesAtFirst() = kScore.getEvents(EventType.NOTE, first, first).size

    @Test
    fun deleteTakesAwayTheNoteBeforeTheMarkerAndUndoAndRedoStepThroughIt() {
        runBlocking { viewModel.init() }
        // One marker move puts the first note before the marker, where deletePress acts.
        kScore.moveMarker(false)
        viewModel.deletePress()
        assertEquals(0, notesAtFirst())
        // Undo and redo are checked straight after, with no waiting, so each must take effect
        // before it returns.
        viewModel.undo()
        assertEquals(1, notesAtFirst())
        viewModel.redo()
        assertEquals(0, notesAtFirst())
    }

    @Test
    fun theRowShowsTheVoiceThePanelAndDeleteModeAsTheyChange() {
        runBlocking { viewModel.init() }
        // Starting state: voice 1, the keyboard panel and input mode.
        assertEquals(UtilityModel(1, LayoutID.KEYBOARD, UIState.Input), viewModel.state.value)
        viewModel.toggleVoice()
        viewModel.togglePanelLayout()
        // Toggling the panel from the keyboard opens the insert chooser and switches the UI state
        // to InsertChoose; both are awaited together with the voice change.
        awaitMain { viewModel.state.value == UtilityModel(2, LayoutID.INSERT_CHOOSE, UIState.InsertChoose) }
        // A long press on delete puts the row in Delete mode.
        viewModel.deleteLongPress()
        awaitMain { viewModel.state.value?.uiState == UIState.Delete }
    }
}
