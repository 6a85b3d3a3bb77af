/*
 * Reads the event of the given type at the address eZero(). InsertMetaEventImpl writes to the same
 * address, so the two work as a pair, and the result is null when KScore finds no event there.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.eZero

class GetMetaEventImpl(private val kScore: KScore): GetMetaEvent {
    override fun invoke(eventType: EventType): Event? {
        return kScore.getEvent(eventType, eZero())
    }
}
