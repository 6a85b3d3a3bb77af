/*
 * Inverts kScore's loop flag by reading it and writing back its negation.
 */
package org.pelvidex.ascore2.features.playback.usecases

import com.pelvidex.kscore.api.KScore

class ToggleLoopImpl(private val kScore: KScore) : ToggleLoop {
    override fun invoke() {
        kScore.isLoop = !kScore.isLoop
    }
}
