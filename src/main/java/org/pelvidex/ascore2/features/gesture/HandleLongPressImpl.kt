package org.pelvidex.ascore2.features.gesture

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.Location
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

/** A long press starts a range selection where it is; dragging then moves its end. */
class HandleLongPressImpl(private val uiStateRepository: UiStateRepository, private val kScore: KScore) : HandleLongPress {
    override fun invoke(page: Int, x: Int, y: Int) {
        kScore.clearSelection()
        kScore.setEndSelection(Location(page, x, y))
    }
}
