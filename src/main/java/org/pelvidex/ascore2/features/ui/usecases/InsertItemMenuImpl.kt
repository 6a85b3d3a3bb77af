/*
 * Sets the UI state to InsertChoose from any state, so the panel layout flow switches to the
 * chooser grid.
 */
package org.pelvidex.ascore2.features.ui.usecases

import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class InsertItemMenuImpl(private val uiStateRepository: UiStateRepository) : InsertItemMenu {
    override fun invoke() = uiStateRepository.setUiState(UIState.InsertChoose)
}
