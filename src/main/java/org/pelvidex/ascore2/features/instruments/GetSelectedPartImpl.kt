/*
 * Keeps the selected part as a StateFlow, recomputed on each score update; a null score gives 0.
 */
package org.pelvidex.ascore2.features.instruments

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.core.score.Score
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The part shown on its own, 0 while all are shown. */
class GetSelectedPartImpl(kScore: KScore) : GetSelectedPart {
    /**
     * Sharing starts eagerly, with the current part as its start value, so the flow holds a value
     * before the first update arrives.
     */
    private val part = kScore.scoreUpdate().map { (it as Score?)?.selectedPart() ?: 0 }
        .stateIn(CoroutineScope(Dispatchers.Default), SharingStarted.Eagerly, kScore.score?.selectedPart() ?: 0)

    override fun invoke(): StateFlow<Int> = part
}
