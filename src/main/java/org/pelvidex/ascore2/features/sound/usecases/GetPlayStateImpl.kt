/*
 * Passes KScore's play state flow straight to the caller, unmapped.
 */
package org.pelvidex.ascore2.features.sound.usecases

import com.pelvidex.kscore.api.KScore

class GetPlayStateImpl(private val kScore: KScore) : GetPlayState {
    override fun invoke() = kScore.getPlayState()
}
