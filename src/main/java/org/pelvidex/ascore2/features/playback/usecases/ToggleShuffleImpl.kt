/*
 * Inverts kScore's shuffle rhythm flag by reading it and writing back its negation.
 */
package org.pelvidex.ascore2.features.playback.usecases

import com.pelvidex.kscore.api.KScore

class ToggleShuffleImpl(private val kScore: KScore) : ToggleShuffle {
    override fun invoke() {
        kScore.isShuffleRhythm = !kScore.isShuffleRhythm
    }
}
