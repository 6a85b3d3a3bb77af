package org.pelvidex.ascore2.features.ui.usecases

import com.pelvidex.kscore.api.KScore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import org.pelvidex.ascore2.features.ui.model.LayoutID
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

/**
 * The panel follows the UI state: an item being inserted shows its own panel, the chooser its
 * grid, and anything else the keyboard, or the percussion pads while the marker is in a
 * percussion part, as the score and the marker change.
 */
class GetPanelLayoutImpl(private val kScore: KScore, private val uiStateRepository: UiStateRepository) : GetPanelLayout {
    private val layout = combine(uiStateRepository.getUIState(), kScore.scoreUpdate(), kScore.selectionUpdate().onStart { emit(Unit) }) { state, _, _ ->
        layoutFor(state)
    }.stateIn(CoroutineScope(Dispatchers.Default), SharingStarted.Eagerly, layoutFor(uiStateRepository.getUIState().value))

    private fun layoutFor(state: UIState): LayoutID = when (state) {
        is UIState.Insert -> state.insertItem.layoutID
        is UIState.InsertDelete -> state.insertItem.layoutID
        UIState.InsertChoose -> LayoutID.INSERT_CHOOSE
        else -> if (kScore.score != null && kScore.getInstrumentAtMarker().percussion) LayoutID.PERCUSSION else LayoutID.KEYBOARD
    }

    override fun invoke(): StateFlow<LayoutID> = layout
}
