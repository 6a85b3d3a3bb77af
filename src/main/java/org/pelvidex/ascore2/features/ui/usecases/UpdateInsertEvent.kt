package org.pelvidex.ascore2.features.ui.usecases

import com.pelvidex.kscore.engine.types.EventType

/** Changes the event type of the item being inserted. */
interface UpdateInsertEvent {
    operator fun invoke(eventType: EventType)
}
