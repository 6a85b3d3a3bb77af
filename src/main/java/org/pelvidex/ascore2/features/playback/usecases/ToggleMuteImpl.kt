/*
 * Reads the given part's mute state from kScore and writes back its inverse, toggling it.
 */
package org.pelvidex.ascore2.features.playback.usecases

import com.pelvidex.kscore.api.KScore

class ToggleMuteImpl(private val kScore: KScore) : ToggleMute {
    override fun invoke(part: Int) {
        val mute = kScore.isMute(part)
        kScore.setMute(part, !mute)
    }
}
