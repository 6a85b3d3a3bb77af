package org.pelvidex.ascore2.features.sound.usecases

import com.pelvidex.kscore.api.KScore

/** Plays the score from the start, or on from where it was paused. */
class PlayImpl(private val kScore: KScore) : Play {
    override fun invoke() = kScore.play()
}
