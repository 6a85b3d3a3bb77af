package com.pelvidex.kscore.engine.types

import com.pelvidex.kscore.engine.map.EventMapKey

/** A read-only view of a score's events. */
interface ScoreQuery {
    fun getEvent(eventType: EventType, eventAddress: EventAddress): Event?

    fun getEvents(eventType: EventType): Map<EventMapKey, Event>?

    /** The events of the given types on one stave between start and end, both included. */
    fun getEventsForStave(
        staveId: StaveId, eventTypes: Iterable<EventType>, start: EventAddress, end: EventAddress
    ): Map<EventMapKey, Event>

    fun getEventsForPart(main: Int): Map<EventMapKey, Event>

    fun getSystemEvents(): Map<EventMapKey, Event>

    fun numStaves(main: Int): Int

    fun singlePartMode(): Boolean
}
