package org.pelvidex.ui.screen.viewmodels

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.lifecycle.viewModelScope
import com.pelvidex.kscore.api.Location
import com.pelvidex.kscore.api.Rectangle
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.pelvidex.ascore2.features.clipboard.usecases.GetLocation
import org.pelvidex.ascore2.features.clipboard.usecases.SetEndSelection
import org.pelvidex.ascore2.features.drawing.DrawPage
import org.pelvidex.ascore2.features.drawing.ListenForRedraw
import org.pelvidex.ascore2.features.drawing.ScoreChanged
import org.pelvidex.ascore2.features.edit.StepSelectedNote
import org.pelvidex.ascore2.features.gesture.HandleLongPress
import org.pelvidex.ascore2.features.gesture.HandleLongPressRelease
import org.pelvidex.ascore2.features.gesture.HandleTap
import org.pelvidex.ascore2.features.score.CheckForScore
import org.pelvidex.ascore2.features.scorelayout.usecases.GetScoreLayout
import org.pelvidex.ascore2.features.sound.model.PlaybackMarkerInfo
import org.pelvidex.ascore2.features.sound.usecases.GetPlaybackMarker
import org.pelvidex.ascore2.features.ui.model.EditItem
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.usecases.GetUIState
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel

/**
 * The score's pages: their geometry, redrawn on every change, taps and long presses handed on to
 * the gesture use cases, a drag moving the note being moved (else the end of the range), the
 * selected item placed on its page, and playback followed page by page.
 */
class ScreenViewModel(
    private val getScoreLayout: GetScoreLayout,
    private val drawPage: DrawPage,
    private val scoreChanged: ScoreChanged,
    private val listenForRedraw: ListenForRedraw,
    private val getPlaybackMarker: GetPlaybackMarker,
    private val handleTap: HandleTap,
    private val handleLongPress: HandleLongPress,
    private val handleLongPressRelease: HandleLongPressRelease,
    private val setEndSelection: SetEndSelection,
    private val getUIState: GetUIState,
    private val checkForScore: CheckForScore,
    private val getLocation: GetLocation,
    private val stepSelectedNote: StepSelectedNote,
    private val startedUp: StateFlow<Boolean>
) : BaseViewModel<ScreenModel, ScreenInterface, ScreenEffect>(), ScreenInterface {

    private var playbackMarker: PlaybackMarkerInfo? = null

    /** Where the last long press was, and how far the finger has moved since, in page units. */
    private var pressedAt: Location? = null
    private var dragged = Offset.Zero

    /** The steps of the stave the note being moved has been moved by since the long press. */
    private var stepped = 0

    init {
        viewModelScope.launch {
            getScoreLayout().collect { layout ->
                update { it.copy(scoreLayout = layout, updateCounter = it.updateCounter + 1) }
            }
        }
        // Whether there is no score is decided once the start-up has finished, as it may restore one.
        viewModelScope.launch {
            combine(getScoreLayout(), startedUp) { _, started -> started && !checkForScore() }
                .collect { if (it) sendEffect(ScreenEffect.NoScore) }
        }
        viewModelScope.launch { scoreChanged().collect { redraw() } }
        viewModelScope.launch { listenForRedraw().collect { redraw() } }
        viewModelScope.launch {
            getPlaybackMarker().collect { marker ->
                if (marker != null && marker.page != playbackMarker?.page) sendEffect(ScreenEffect.ScrollToPage(marker.page))
                playbackMarker = marker
                redraw()
            }
        }
        viewModelScope.launch {
            getUIState().collect { state -> update { it.copy(editItem = (state as? UIState.Edit)?.editItem?.let(::placed)) } }
        }
    }

    override suspend fun initState() = ok(
        ScreenModel(getScoreLayout().first(), editItem = (getUIState().value as? UIState.Edit)?.editItem?.let(::placed))
    )

    override fun getInterface(): ScreenInterface = this

    override fun handleTap(page: Int, x: Int, y: Int) = handleTap.invoke(page, x, y)

    override fun handleLongPress(page: Int, x: Int, y: Int) {
        pressedAt = Location(page, x, y)
        dragged = Offset.Zero
        stepped = 0
        handleLongPress.invoke(page, x, y)
    }

    override fun handleDrag(startX: Float, startY: Float) {
        val at = pressedAt ?: return
        dragged += Offset(startX, startY)
        if (getUIState().value is UIState.MoveNote) {
            // A step of the stave for each half a space the finger goes up (or down)
            val steps = (-dragged.y / (BLOCK_HEIGHT / 2)).toInt()
            if (steps != stepped) stepSelectedNote(steps - stepped)
            stepped = steps
        } else setEndSelection(at.copy(x = at.x + dragged.x.toInt(), y = at.y + dragged.y.toInt()))
    }

    override fun handleLongPressRelease() {
        pressedAt = null
        handleLongPressRelease.invoke()
    }

    override fun drawPage(page: Int, drawScope: DrawScope) = drawPage(page, playbackMarker?.eventAddress, drawScope)

    private fun redraw() = update { it.copy(updateCounter = it.updateCounter + 1) }

    /** The item on the page where it is drawn, its edit panel just below where it starts. */
    private fun placed(item: EditItem): EditItem = getLocation(item.eventAddress, item.event)?.let {
        item.copy(page = it.page, rectangle = Rectangle(it.x, it.y, 0, 0))
    } ?: item
}
