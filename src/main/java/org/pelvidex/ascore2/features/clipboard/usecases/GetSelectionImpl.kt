/*
 * Keeps the score's current selection as a StateFlow. Each selection update from the engine
 * re-reads the start and end and where they are drawn.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.KScore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.pelvidex.ascore2.features.clipboard.entities.Selection

/** The range selected in the score, with where its ends are drawn; null with none. */
class GetSelectionImpl(private val kScore: KScore) : GetSelection {
    /**
     * Collection starts eagerly at construction on Default, seeded with the selection at that
     * moment.
     */
    private val selection = kScore.selectionUpdate().map { selection() }
        .stateIn(CoroutineScope(Dispatchers.Default), SharingStarted.Eagerly, selection())

    /**
     * With no start there is no selection; a missing end gives a null end location.
     */
    private fun selection(): Selection? = kScore.startSelect?.let { start ->
        val end = kScore.endSelect
        Selection(start, end, kScore.getLocation(start), end?.let { kScore.getLocation(it) })
    }

    override fun invoke(): StateFlow<Selection?> = selection
}
