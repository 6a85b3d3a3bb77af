/*
 * Declares the operation that gives the default text size for an event type.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.engine.types.EventType

interface GetDefaultTextSize {
    operator fun invoke(eventType: EventType): Int
}
