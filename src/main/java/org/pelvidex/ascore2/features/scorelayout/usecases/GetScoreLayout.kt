package org.pelvidex.ascore2.features.scorelayout.usecases

import kotlinx.coroutines.flow.Flow

/** The page geometry of the score, again each time its layout changes. */
interface GetScoreLayout {
    operator fun invoke(): Flow<ScoreLayout>
}
