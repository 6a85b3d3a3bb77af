/*
 * Clears the KScore selection, then moves the UI state to Input.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class ClearSelectionImpl(
    private val kScore: KScore,
    private val uiStateRepository: UiStateRepository
) : ClearSelection {
    override fun invoke() {
        kScore.clearSelection()
        // Insert state is left as is, and any other state, Input included, becomes Input.
        if (uiStateRepository.getUIState().value !is UIState.Insert) {
            uiStateRepository.setUiState(UIState.Input)
        }
    }
}
