/*
 * Drives MainPageViewModel and TabsViewModel on a score with two one-bar parts. Help, selection
 * and part are changed through use cases on the shared uiState and kScore, and awaitMain waits for
 * the page and tab state to follow.
 */
package org.pelvidex.ui.main.inputpage.viewmodel

import android.app.Application
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.NoteLetter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelectionImpl
import org.pelvidex.ascore2.features.clipboard.usecases.MoveSelectionImpl
import org.pelvidex.ascore2.features.clipboard.usecases.SelectionUpdateImpl
import org.pelvidex.ascore2.features.error.GetErrorFlowImpl
import org.pelvidex.ascore2.features.input.usecases.GetSelectedAreaImpl
import org.pelvidex.ascore2.features.instruments.GetInstrumentsImpl
import org.pelvidex.ascore2.features.instruments.GetSelectedPartImpl
import org.pelvidex.ascore2.features.instruments.SelectPartImpl
import org.pelvidex.ascore2.features.score.ScoreUpdateImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ascore2.features.ui.usecases.GetHelpKeyImpl
import org.pelvidex.ascore2.features.ui.usecases.GetUIStateImpl
import org.pelvidex.ascore2.features.ui.usecases.SetHelpKeyImpl
import org.pelvidex.ui.awaitMain
import org.pelvidex.ui.main.panel.viewmodels.TabsViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainPageViewModelTest {
    private val kScore = KScore().apply {
        // Builds one stave of four C notes in a part; used for both parts so the score has two.
        val oneBar = { part: com.pelvidex.kscore.engine.dsl.PartBuilder -> part.stave { bar { voiceMap { repeat(4) { note(NoteLetter.C) } } } } }
        setScore(score { part(oneBar); part(oneBar) }) { _, _, _ -> false }
    }
    private val uiState = UiStateRepository(SelectionUpdateImpl(kScore), GetSelectedAreaImpl(kScore), kScore)
    private val mainPage = MainPageViewModel(
        GetUIStateImpl(uiState), GetHelpKeyImpl(uiState), SetHelpKeyImpl(uiState), GetErrorFlowImpl(kScore),
        GetInstrumentsImpl(kScore), ScoreUpdateImpl(kScore), GetSelectedAreaImpl(kScore)
    )

    @Test
    fun thePageShowsTabsHelpAndTheClipboardBarsAsTheStateAsks() {
        runBlocking { mainPage.init() }
        // With two parts the initial model already allows tabs; every other field is at its
        // default.
        assertEquals(MainPageModel(canShowTabs = true), mainPage.state.value)
        SetHelpKeyImpl(uiState)("tie")
        // Moving the selection creates one, which brings up the clipboard bar.
        MoveSelectionImpl(kScore)(false)
        // The help key and clipboard flag are awaited in the model rather than read at once.
        awaitMain { mainPage.state.value == MainPageModel("tie", canShowTabs = true, showClipboard = true) }
        mainPage.dismissHelp()
        ClearSelectionImpl(kScore, uiState)()
        // With help dismissed and the selection cleared, only the vertical toggle differs from the
        // default model.
        mainPage.toggleVertical()
        awaitMain { mainPage.state.value == MainPageModel(canShowTabs = true, vertical = false) }
    }

    @Test
    fun aTabShowsItsPartAloneAndATapOnItAgainTheWholeScore() {
        val getSelectedPart = GetSelectedPartImpl(kScore)
        val tabs = TabsViewModel(GetInstrumentsImpl(kScore), getSelectedPart, SelectPartImpl(kScore))
        runBlocking { tabs.init() }
        // -1: no tab selected, the whole score shown.
        assertEquals(-1, tabs.state.value?.selected)
        tabs.select(1)
        awaitMain { tabs.state.value?.selected == 1 }
        // Tab index 1 selects part 2: tabs count from 0, parts from 1.
        assertEquals(2, getSelectedPart().value)
        // Selecting the already selected tab clears the choice back to -1.
        tabs.select(1)
        awaitMain { tabs.state.value?.selected == -1 }
    }
}
