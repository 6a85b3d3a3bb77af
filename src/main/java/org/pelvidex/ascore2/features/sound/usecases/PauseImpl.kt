/*
 * Pauses playback by passing the call straight to KScore.
 */
package org.pelvidex.ascore2.features.sound.usecases

import com.pelvidex.kscore.api.KScore

class PauseImpl(private val kScore: KScore) : Pause {
    override fun invoke() = kScore.pause()
}
