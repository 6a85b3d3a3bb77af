/*
 * Puts the UI state into Insert with the given item, so the panel layout flow shows that item's
 * own layoutID; any item inserted before is replaced.
 */
package org.pelvidex.ascore2.features.ui.usecases

import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

/** Starts inserting the item: its panel shows. */
class SelectInsertItemImpl(private val uiStateRepository: UiStateRepository) : SelectInsertItem {
    override fun invoke(item: InsertItem) = uiStateRepository.setUiState(UIState.Insert(item))
}
