/*
 * Adds an event at a Location. KScore first resolves the location to an event address, then the
 * event is added there using only its eventType and params. A location with no address gives
 * failure("location not found"). Otherwise the result of addEvent is wrapped in ok, and everything
 * runs inside tryResult.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.Location
import com.pelvidex.kscore.engine.types.Event
import org.pelvidex.ascore2.util.failure
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ascore2.util.tryResult

class InsertEventAtLocationImpl(private val kScore: KScore): InsertEventAtLocation {
    override fun invoke(location: Location, event: Event): AddEventResponse = tryResult {
        // LocationIsInScoreImpl uses this same getEventAddress lookup, so it can predict whether
        // this null branch will be taken.
        kScore.getEventAddress(location)?.let { ea ->
            ok(
                kScore.addEvent(
                    event.eventType,
                    ea,
                    event.params
                )
            )
        } ?: failure("location not found")
    }
}
