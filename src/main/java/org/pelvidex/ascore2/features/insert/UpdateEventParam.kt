/*
 * Declares a generic setter that writes a value of any type T to one event parameter, chosen by
 * event type and parameter, at an address.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

interface UpdateEventParam {
    operator fun <T> invoke(
        eventType: EventType,
        eventParam: EventParam,
        value: T,
        eventAddress: EventAddress
    )
}
