/*
 * Declares the operation that reads the meta event of a given type.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventType

interface GetMetaEvent {
    operator fun invoke(eventType: EventType): Event?
}
