/*
 * Derives the item being inserted from the UI state: Insert and InsertDelete give their item, and
 * every other state gives null.
 */
package org.pelvidex.ascore2.features.ui.usecases

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class GetInsertItemImpl(private val uiStateRepository: UiStateRepository) : GetInsertItem {
    /**
     * Shared eagerly and seeded from the current state, so the flow holds the right item before
     * the state first changes.
     */
    private val item = uiStateRepository.getUIState().map { itemOf(it) }
        .stateIn(CoroutineScope(Dispatchers.Default), SharingStarted.Eagerly, itemOf(uiStateRepository.getUIState().value))

    /**
     * One function serves both the seed and later values, so the two always agree.
     */
    private fun itemOf(state: UIState): InsertItem? = when (state) {
        is UIState.Insert -> state.insertItem
        is UIState.InsertDelete -> state.insertItem
        else -> null
    }

    override fun invoke(): StateFlow<InsertItem?> = item
}
