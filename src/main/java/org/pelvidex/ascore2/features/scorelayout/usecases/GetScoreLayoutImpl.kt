package org.pelvidex.ascore2.features.scorelayout.usecases

import com.pelvidex.kscore.api.KScore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetScoreLayoutImpl(private val kScore: KScore) : GetScoreLayout {
    /** The representation changes with every edit; only a change in the geometry goes on. */
    override fun invoke(): Flow<ScoreLayout> = kScore.representationUpdate()
        .map { ScoreLayout(kScore.pageWidth, kScore.pageHeight, kScore.numPages) }
        .distinctUntilChanged()
}
