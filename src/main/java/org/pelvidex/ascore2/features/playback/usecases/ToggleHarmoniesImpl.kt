/*
 * Inverts kScore's harmony playback flag by reading it and writing back its negation.
 */
package org.pelvidex.ascore2.features.playback.usecases

import com.pelvidex.kscore.api.KScore

class ToggleHarmoniesImpl(private val kScore: KScore) : ToggleHarmonies {
    override fun invoke() {
        kScore.isHarmonyPlayback = !kScore.isHarmonyPlayback
    }
}
