/*
 * Maps each score update to Unit, so callers learn only that the score changed.
 */
package org.pelvidex.ascore2.features.score

import com.pelvidex.kscore.api.KScore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ScoreUpdateImpl(private val kScore: KScore) : ScoreUpdate {
    override fun invoke(): Flow<Unit> = kScore.scoreUpdate().map { }
}
