/*
 * Forwards the left flag unchanged to KScore.moveMarker on each call.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.KScore

class MoveMarkerImpl(private val kScore: KScore) : MoveMarker {
    override fun invoke(left: Boolean) {
        kScore.moveMarker(left)
    }
}
