/*
 * Switches delete mode on and off, clearing any selection first. Delete goes back to Input, an
 * insert keeps its item while delete is switched on or off, and any other state becomes Delete.
 */
package org.pelvidex.ascore2.features.gesture

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

/** Turns delete mode (each tap deletes the tapped item) on or off. */
class HandleDeleteLongPressImpl(private val uiStateRepository: UiStateRepository, private val kScore: KScore) : HandleDeleteLongPress {
    override fun invoke() {
        kScore.clearSelection()
        uiStateRepository.setUiState(
            when (val state = uiStateRepository.getUIState().value) {
                // Long-pressing again in Delete returns to Input, not to whatever state came
                // before Delete.
                UIState.Delete -> UIState.Input
                is UIState.InsertDelete -> UIState.Insert(state.insertItem)
                is UIState.Insert -> UIState.InsertDelete(state.insertItem)
                else -> UIState.Delete
            }
        )
    }
}
