package org.pelvidex.ascore2.features.gesture

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelection
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

/**
 * Deletes the selected item, else the selected range, else the item before the marker; a
 * selection is then cleared.
 */
class HandleDeletePressImpl(
    private val uiStateRepository: UiStateRepository,
    private val clearSelection: ClearSelection,
    private val kScore: KScore
) : HandleDeletePress {
    override fun invoke() {
        when {
            kScore.selectedArea != null -> kScore.deleteSelectedEvent()
            kScore.startSelect != null -> kScore.deleteRange()
            else -> return kScore.deleteAtMarker(1)
        }
        clearSelection()
    }
}
