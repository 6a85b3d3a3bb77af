/*
 * Passes part and volume straight to kScore.setVolume, with no range check here.
 */
package org.pelvidex.ascore2.features.instruments

import com.pelvidex.kscore.api.KScore

internal class SetVolumeImpl(private val kScore: KScore) : SetVolume {
    override fun invoke(part: Int, volume: Int) {
        kScore.setVolume(part, volume)
    }
}
