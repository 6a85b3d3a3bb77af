/*
 * Stops playback by passing the call straight to KScore.
 */
package org.pelvidex.ascore2.features.sound.usecases

import com.pelvidex.kscore.api.KScore

class StopImpl(private val kScore: KScore) : Stop {
    override fun invoke() = kScore.stop()
}
