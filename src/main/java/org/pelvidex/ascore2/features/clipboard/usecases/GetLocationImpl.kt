/*
 * Passes the address and optional event, null by the interface default, straight to KScore, and a
 * null location is returned unchanged.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.Location
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress

class GetLocationImpl(private val kScore: KScore) : GetLocation {
    override fun invoke(eventAddress: EventAddress, event: Event?): Location? {
        return kScore.getLocation(eventAddress, event)
    }
}
