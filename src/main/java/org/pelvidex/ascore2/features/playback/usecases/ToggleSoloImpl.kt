/*
 * Reads the given part's solo state from kScore and writes back its inverse in one call.
 */
package org.pelvidex.ascore2.features.playback.usecases

import com.pelvidex.kscore.api.KScore

class ToggleSoloImpl(private val kScore: KScore) : ToggleSolo {
    override fun invoke(part: Int) {
        kScore.setSolo(part, !kScore.isSolo(part))
    }
}
