/*
 * Drives the magnifier for one item: setting address looks up where that item is drawn and bumps
 * the counter. Each score change re-reads the selected area's address, and each redraw request
 * only bumps the counter. drawPage passes no playback marker.
 */
package org.pelvidex.ui.screen.viewmodels

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.lifecycle.viewModelScope
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.eZero
import kotlinx.coroutines.launch
import org.pelvidex.ascore2.features.clipboard.usecases.GetLocation
import org.pelvidex.ascore2.features.drawing.DrawPage
import org.pelvidex.ascore2.features.drawing.ListenForRedraw
import org.pelvidex.ascore2.features.drawing.ScoreChanged
import org.pelvidex.ascore2.features.input.usecases.GetSelectedArea
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect

/**
 * The magnifier shown while an item is moved: it follows the selected item, which gets a new
 * address as it moves, and draws the page around it.
 */
class ScreenZoomViewModel(
    private val getLocation: GetLocation,
    private val drawPage: DrawPage,
    private val scoreChanged: ScoreChanged,
    private val listenForRedraw: ListenForRedraw,
    private val getSelectedArea: GetSelectedArea
) : BaseViewModel<ScreenZoomModel, ScreenZoomInterface, VMSideEffect>(), ScreenZoomInterface {

    /**
     * Its starting value never reaches the model, whose location stays null until the first
     * assignment.
     */
    override var address: EventAddress = eZero()
        set(value) {
            field = value
            // Location and counter change in one update, so the view redraws at the new place.
            update { it.copy(location = getLocation(value), updateCounter = it.updateCounter + 1) }
        }

    init {
        viewModelScope.launch {
            scoreChanged().collect {
                // If reading the selected area throws, the address is left as it was.
                runCatching { getSelectedArea().eventAddress }.getOrNull()?.let { address = it }
            }
        }
        viewModelScope.launch { listenForRedraw().collect { update { it.copy(updateCounter = it.updateCounter + 1) } } }
    }

    override suspend fun initState() = ok(ScreenZoomModel())

    override fun getInterface(): ScreenZoomInterface = this

    override fun drawPage(page: Int, drawScope: DrawScope) = drawPage(page, null, drawScope)
}
