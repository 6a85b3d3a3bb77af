/*
 * Declares the operation that writes a meta event of a given type and params.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

interface InsertMetaEvent {
    operator fun invoke(eventType: EventType, params: Map<EventParam, Any>)
}
