/*
 * Adds an event of the given type and params at an explicit address. KScore's return value is
 * dropped here, while InsertEventAtLocationImpl wraps it in ok.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

class InsertEventImpl(private val kScore: KScore): InsertEvent {
    override fun invoke(
        type: EventType,
        eventAddress: EventAddress,
        params: Map<EventParam, Any>
    ){
         kScore.addEvent(type, eventAddress, params)
    }
}
