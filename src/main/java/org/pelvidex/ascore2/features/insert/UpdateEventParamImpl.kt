/*
 * Passes the event type, parameter, value and address unchanged to kScore.setParam. T is
 * unconstrained, and nothing here checks that the value suits the parameter.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

internal class UpdateEventParamImpl(private val kScore: KScore) : UpdateEventParam {
    override fun <T> invoke(
        eventType: EventType,
        eventParam: EventParam,
        value: T,
        eventAddress: EventAddress
    ) {
        kScore.setParam(eventType, eventParam, value, eventAddress)
    }
}
