/*
 * Returns the marker's event address from KScore and passes its nullable result through unchanged.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventAddress

class GetMarkerImpl(private val kScore: KScore) : GetMarker {
    override fun invoke(): EventAddress? {
        return kScore.getMarker()
    }
}
