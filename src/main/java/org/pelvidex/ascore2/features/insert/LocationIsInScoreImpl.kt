/*
 * Returns true when KScore resolves the location to an event address. This is the same lookup
 * InsertEventAtLocationImpl needs to succeed.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.Location

class LocationIsInScoreImpl(private val kScore: KScore): LocationIsInScore {
    override fun invoke(location: Location): Boolean {
        return kScore.getEventAddress(location) != null
    }
}
