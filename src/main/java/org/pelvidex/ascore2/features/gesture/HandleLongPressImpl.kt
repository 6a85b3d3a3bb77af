package org.pelvidex.ascore2.features.gesture

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.Location
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

/**
 * A long press on a note starts moving it (dragging then moves it up or down); elsewhere it
 * starts a range selection where it is, and dragging moves its end.
 */
class HandleLongPressImpl(private val uiStateRepository: UiStateRepository, private val kScore: KScore) : HandleLongPress {
    override fun invoke(page: Int, x: Int, y: Int) {
        kScore.clearSelection()
        if (kScore.selectNote(Location(page, x, y))) uiStateRepository.setUiState(UIState.MoveNote(Location(page, x, y)))
        else kScore.setEndSelection(Location(page, x, y))
    }
}
