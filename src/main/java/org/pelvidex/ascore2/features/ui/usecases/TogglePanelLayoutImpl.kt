/*
 * Reads the current UI state once, clears the score selection, then writes the other mode, so each
 * call alternates between Input and InsertChoose.
 */
package org.pelvidex.ascore2.features.ui.usecases

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

/** Switches between entering notes and choosing an item to insert; the selection goes. */
class TogglePanelLayoutImpl(private val uiStateRepository: UiStateRepository, private val kScore: KScore) : TogglePanelLayout {
    override fun invoke() {
        // All three insert states count as inserting, so from an item's own panel the toggle
        // leaves inserting altogether rather than going back to the chooser.
        val inserting = when (uiStateRepository.getUIState().value) {
            is UIState.Insert, is UIState.InsertDelete, UIState.InsertChoose -> true
            else -> false
        }
        kScore.clearSelection()
        uiStateRepository.setUiState(if (inserting) UIState.Input else UIState.InsertChoose)
    }
}
