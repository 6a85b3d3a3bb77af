package org.pelvidex.ascore2.features.score

import kotlinx.coroutines.flow.Flow

/** Emits on every change of the score. */
interface ScoreUpdate {
    operator fun invoke(): Flow<Unit>
}
