/*
 * Returns KScore's key signature at the marker without converting it, so KScore decides what the
 * Int means.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore

class GetKeySignatureAtMarkerImpl(private val kScore: KScore): GetKeySignatureAtMarker {

    override fun invoke(): Int {
        return kScore.getKeySignatureAtMarker()
    }
}
