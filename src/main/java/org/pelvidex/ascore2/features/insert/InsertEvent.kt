/*
 * Declares the operation that adds an event of a given type and params at an explicit address,
 * with no result.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

interface InsertEvent {
    operator fun invoke(type: EventType, eventAddress:EventAddress, params:Map<EventParam, Any>)
}
