/*
 * Wires ScreenViewModel and EditViewModel over one KScore and one UiStateRepository. The score has
 * one stave of four bars, each with four G notes, and RecordingFactory as its drawable factory so
 * that page drawing can be inspected. Taps are given as offsets from a note head's reported
 * location, and either move the marker or open an edit item. The edit view model then changes or
 * deletes that item in the score. Changes that reach the screen's state asynchronously are checked
 * with awaitMain.
 */
package org.pelvidex.ui.screen.viewmodels

import android.app.Application
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.core.layout.RecordingFactory
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.apache.commons.math3.fraction.Fraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvidex.ascore2.features.clipboard.usecases.GetLocationImpl
import org.pelvidex.ascore2.features.clipboard.usecases.SelectionUpdateImpl
import org.pelvidex.ascore2.features.clipboard.usecases.SetEndSelectionImpl
import org.pelvidex.ascore2.features.drawing.DrawPageImpl
import org.pelvidex.ascore2.features.drawing.RedrawImpl
import org.pelvidex.ascore2.features.drawing.ScoreChangedImpl
import org.pelvidex.ascore2.features.edit.MoveSelectedAreaImpl
import org.pelvidex.ascore2.features.edit.StepSelectedNoteImpl
import org.pelvidex.ascore2.features.gesture.HandleLongPressImpl
import org.pelvidex.ascore2.features.gesture.HandleLongPressReleaseImpl
import org.pelvidex.ascore2.features.gesture.HandleTapImpl
import org.pelvidex.ascore2.features.input.usecases.DeleteSelectedEventImpl
import org.pelvidex.ascore2.features.input.usecases.GetSelectedAreaImpl
import org.pelvidex.ascore2.features.insert.InsertEventImpl
import org.pelvidex.ascore2.features.insert.UpdateEventParamImpl
import org.pelvidex.ascore2.features.score.CheckForScoreImpl
import org.pelvidex.ascore2.features.scorelayout.usecases.GetScoreLayoutImpl
import org.pelvidex.ascore2.features.scorelayout.usecases.ScoreLayout
import org.pelvidex.ascore2.features.sound.model.PlaybackMarkerInfo
import org.pelvidex.ascore2.features.sound.usecases.GetPlaybackMarker
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ascore2.features.ui.usecases.GetUIStateImpl
import org.pelvidex.ui.awaitMain
import org.pelvidex.ui.edit.viewmodel.EditViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenViewModelTest {
    /**
     * Keeps every draw made while painting a page, with its arguments, so the second test can
     * check which scope was used.
     */
    private val factory = RecordingFactory()
    private val kScore = KScore().apply {
        drawableFactory = factory
        setScore(score { part { stave { repeat(4) { bar { voiceMap { repeat(4) { note(NoteLetter.G) } } } } } } }) { _, _, _ -> false }
    }
    /**
     * Both view models read this same repository through GetUIStateImpl, and the tap handlers and
     * delete use case also take it. That is how an item opened by a tap on the screen becomes the
     * one the edit model changes.
     */
    private val uiState = UiStateRepository(SelectionUpdateImpl(kScore), GetSelectedAreaImpl(kScore), kScore)
    private val screen = ScreenViewModel(
        GetScoreLayoutImpl(kScore), DrawPageImpl(kScore), ScoreChangedImpl(kScore), RedrawImpl(),
        object : GetPlaybackMarker {
            // Gives no marker updates, so only taps move the marker.
            override fun invoke() = emptyFlow<PlaybackMarkerInfo?>()
        },
        HandleTapImpl(uiState, kScore), HandleLongPressImpl(uiState, kScore), HandleLongPressReleaseImpl(uiState, kScore),
        SetEndSelectionImpl(kScore), GetUIStateImpl(uiState), CheckForScoreImpl(kScore), GetLocationImpl(kScore),
        StepSelectedNoteImpl(kScore),
        MutableStateFlow(true)
    )
    private val edit = EditViewModel(
        GetUIStateImpl(uiState), UpdateEventParamImpl(kScore), InsertEventImpl(kScore),
        DeleteSelectedEventImpl(kScore, uiState), MoveSelectedAreaImpl(kScore)
    )
    /**
     * The one event address the tests use. It has staveId (1, 1) and voice 1. It is located,
     * compared with the marker and used as the tie's key.
     */
    private val note = ea(2, Fraction(1, 4)).copy(staveId = StaveId(1, 1), voice = 1)

    @Test
    fun aTapPlacesTheMarkerOrOpensTheEditPanelOfTheItemWhoseChangesGoToTheScore() {
        runBlocking { screen.init() }
        // The head's page, x and y come from the score's layout. !! requires the note to have a
        // location once init has run.
        val head = kScore.getLocation(note)!!
        // At (+15, +150) from the head, the tap is expected to land on no editable item. It only
        // sets the marker to note and leaves editItem null.
        screen.handleTap(head.page, head.x + 15, head.y + 150)
        assertEquals(note, kScore.getMarker())
        assertNull(screen.state.value?.editItem)

        kScore.addEvent(EventType.TIE, note, mapOf())
        // The tie added above now sits near the head. A tap at (+22, +68) is expected to select
        // it, opening an edit item on the head's page.
        screen.handleTap(head.page, head.x + 22, head.y + 68)
        awaitMain { screen.state.value?.editItem?.event?.eventType == EventType.TIE }
        assertEquals(head.page, screen.state.value?.editItem?.page)

        // init runs after the tie is open, so the edit model starts with it as its edit item.
        runBlocking { edit.init() }
        // One call writes IS_UP both to the tie in the score and to the edit model's own copy; the
        // two asserts below check each.
        edit.updateParam(EventParam.IS_UP, true)
        assertEquals(true, kScore.getEvent(EventType.TIE, note)?.getParam<Boolean>(EventParam.IS_UP))
        assertEquals(true, edit.state.value?.editItem?.event?.getParam<Boolean>(EventParam.IS_UP))
        // Removes the tie from the score. The screen's editItem clears only once that change
        // arrives, so awaitMain is used for it.
        edit.delete()
        assertNull(kScore.getEvent(EventType.TIE, note))
        awaitMain { screen.state.value?.editItem == null }
    }

    @Test
    fun pagesAreDrawnThroughTheFactoryAndRedrawnWhenTheScoreChanges() {
        runBlocking { screen.init() }
        // This small score fits on one page of the score's width and height, so the layout reports
        // 1 page.
        assertEquals(ScoreLayout(kScore.pageWidth, kScore.pageHeight, 1), screen.state.value?.scoreLayout)
        val scope = CanvasDrawScope()
        screen.drawPage(1, scope)
        // Passes only if at least one draw was recorded and every one received exactly this scope
        // as its only argument.
        assertTrue(factory.draws.isNotEmpty() && factory.draws.all { it.drawArgs == listOf(scope) })
        // A snapshot of the counter; a score change must raise it above this value, which
        // awaitMain waits for.
        val counter = screen.state.value!!.updateCounter
        kScore.addEvent(EventType.TIE, note, mapOf())
        awaitMain { screen.state.value!!.updateCounter > counter }
    }
}
