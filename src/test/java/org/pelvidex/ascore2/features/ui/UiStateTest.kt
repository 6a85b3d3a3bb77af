/*
 * Drives UiStateRepository through the insert-panel and selection use cases and waits on their
 * flows for the expected values. Every use case is built on the same KScore and repository, so a
 * change made by one shows in the flows read by another. JUnit builds a new test instance for each
 * test, so each test starts with its own one-part score and fresh UI state.
 */
package org.pelvidex.ascore2.features.ui

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.dsl.AllCrotchetsPart
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelectionImpl
import org.pelvidex.ascore2.features.clipboard.usecases.MoveSelectionImpl
import org.pelvidex.ascore2.features.clipboard.usecases.SelectionUpdateImpl
import org.pelvidex.ascore2.features.input.usecases.GetSelectedAreaImpl
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ascore2.features.ui.model.LayoutID
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ascore2.features.ui.usecases.GetInsertItemImpl
import org.pelvidex.ascore2.features.ui.usecases.GetPanelLayoutImpl
import org.pelvidex.ascore2.features.ui.usecases.InsertItemMenuImpl
import org.pelvidex.ascore2.features.ui.usecases.SelectInsertItemImpl
import org.pelvidex.ascore2.features.ui.usecases.TogglePanelLayoutImpl
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertParamsImpl

class UiStateTest {
    /**
     * The lambda passed with the score always returns false.
     */
    private val kScore = KScore().apply { setScore(score { part(AllCrotchetsPart(1)) }) { _, _, _ -> false } }
    private val uiState = UiStateRepository(SelectionUpdateImpl(kScore), GetSelectedAreaImpl(kScore), kScore)

    /**
     * Collects the flow until it emits a value equal to value. If that takes longer than 2 s,
     * withTimeout throws and the test fails.
     */
    private fun <T> awaitValue(flow: kotlinx.coroutines.flow.Flow<T>, value: T) =
        runBlocking { withTimeout(2000) { flow.first { it == value } } }

    @Test
    fun thePanelFollowsWhatIsBeingInserted() {
        val panel = GetPanelLayoutImpl(kScore, uiState)
        // The dynamic starts with IS_UP set, so the later update can show that a null value
        // removes the key.
        val dynamic = InsertItem(LayoutID.DYNAMIC, EventType.DYNAMIC, 0, 0, "dynamic", mapOf(EventParam.IS_UP to true))
        // From the start state the toggle opens the insert chooser. Toggled again from the chooser
        // (see below), it goes to the keyboard.
        TogglePanelLayoutImpl(uiState, kScore)()
        awaitValue(panel(), LayoutID.INSERT_CHOOSE)
        SelectInsertItemImpl(uiState)(dynamic)
        awaitValue(panel(), LayoutID.DYNAMIC)
        // TYPE is added and IS_UP, given null, is dropped, so the item's params become just TYPE
        // to "f". The item's other fields stay as they were.
        UpdateInsertParamsImpl(uiState)(mapOf(EventParam.TYPE to "f", EventParam.IS_UP to null))
        awaitValue(GetInsertItemImpl(uiState)(), dynamic.copy(params = mapOf(EventParam.TYPE to "f")))
        // Leaves the dynamic's panel and returns to the chooser without toggling.
        InsertItemMenuImpl(uiState)()
        awaitValue(panel(), LayoutID.INSERT_CHOOSE)
        TogglePanelLayoutImpl(uiState, kScore)()
        awaitValue(panel(), LayoutID.KEYBOARD)
    }

    @Test
    fun aSelectedRangeShowsTheClipboardUntilItIsCleared() {
        // After moving the selection with false, the repository reports the Clipboard state.
        MoveSelectionImpl(kScore)(false)
        awaitValue(uiState.getUIState(), UIState.Clipboard)
        ClearSelectionImpl(kScore, uiState)()
        awaitValue(uiState.getUIState(), UIState.Input)
    }
}
