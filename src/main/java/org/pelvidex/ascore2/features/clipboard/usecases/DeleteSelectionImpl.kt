/*
 * Deletes through KScore, branching on whether a selected area is set.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class DeleteSelectionImpl(private val kScore: KScore, private val uiStateRepository: UiStateRepository) : DeleteSelection {
    override fun invoke() {
        if (kScore.selectedArea != null) {
            kScore.deleteSelectedEvent()
        }
        else {
            // Without an area, the range is deleted, the selection cleared and the UI set to
            // Input, even from Insert.
            kScore.deleteRange()
            kScore.clearSelection()
            uiStateRepository.setUiState(UIState.Input)
        }

    }
}
