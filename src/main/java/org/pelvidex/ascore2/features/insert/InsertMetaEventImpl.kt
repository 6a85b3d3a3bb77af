/*
 * Adds the meta event at the address eZero(), where GetMetaEventImpl reads it back. KScore's
 * return value is dropped.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.eZero

class InsertMetaEventImpl(private val kScore: KScore): InsertMetaEvent {
    override fun invoke(eventType: EventType, params: Map<EventParam, Any>) {
        kScore.addEvent(eventType, eZero(), params)
    }
}
