/*
 * Reads the current UI state, applies the update to its insert item and writes the result back in
 * the same kind of state, so Insert stays Insert and InsertDelete stays InsertDelete.
 */
package org.pelvidex.ascore2.features.ui.usecases

import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

/** Changes the item being inserted; with none, nothing changes. */
class UpdateInsertItemImpl(private val uiStateRepository: UiStateRepository) : UpdateInsertItem {
    override fun invoke(update: InsertItem.() -> InsertItem) {
        // Every other state has no insert item, so the update function is never called for it.
        when (val state = uiStateRepository.getUIState().value) {
            is UIState.Insert -> uiStateRepository.setUiState(UIState.Insert(state.insertItem.update()))
            is UIState.InsertDelete -> uiStateRepository.setUiState(UIState.InsertDelete(state.insertItem.update()))
            else -> {}
        }
    }
}
