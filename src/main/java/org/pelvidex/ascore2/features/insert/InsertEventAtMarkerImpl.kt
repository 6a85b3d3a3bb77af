/*
 * Adds the event at the marker through KScore, using only its type and params, and wraps the
 * engine's result in ok inside tryResult.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.Event
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ascore2.util.tryResult

class InsertEventAtMarkerImpl(private val kScore: KScore): InsertEventAtMarker {
    override fun invoke(event: Event): EventResponse = tryResult {
        ok(kScore.addEventAtMarker(event.eventType, event.params))
    }
}
