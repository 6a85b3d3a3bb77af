/*
 * Deletes the selected event in KScore and then clears KScore's selection. Finally it sets the UI
 * state back to UIState.Input, running these steps in this order on every call.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class DeleteSelectedEventImpl(
    private val kScore: KScore,
    private val uiStateRepository: UiStateRepository
) : DeleteSelectedEvent {
    override fun invoke() {
        kScore.deleteSelectedEvent()
        kScore.clearSelection()
        uiStateRepository.setUiState(UIState.Input)
    }
}
