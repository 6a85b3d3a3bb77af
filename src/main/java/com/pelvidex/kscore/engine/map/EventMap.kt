package com.pelvidex.kscore.engine.map

import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventType
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf

/** The events of one level of a score (score, part, stave, bar or voice). Each change gives a new map. */
data class EventMap(val events: PersistentMap<EventMapKey, Event> = persistentMapOf()) {
    /** Puts the event at the address, in place of any event of its type there. */
    fun putEvent(eventAddress: EventAddress, event: Event): EventMap =
        EventMap(events.put(EventMapKey(event.eventType, eventAddress), event))

    fun deleteEvent(eventAddress: EventAddress, eventType: EventType): EventMap =
        EventMap(events.remove(EventMapKey(eventType, eventAddress)))
}
