package com.pelvidex.kscore.engine.map

import com.pelvidex.kscore.engine.duration.dMax
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventType

/** What an event is stored under. Keys sort in score order. */
data class EventMapKey(val eventType: EventType, val eventAddress: EventAddress) : Comparable<EventMapKey> {
    /**
     * By bar, offset, grace offset (grace notes before the note they lead to), stave, voice, then
     * the rest of the key so that only equal keys compare as 0.
     */
    override fun compareTo(other: EventMapKey): Int = order.compare(this, other)

    private companion object {
        val order = compareBy<EventMapKey>({ it.eventAddress.barNum }, { it.eventAddress.offset },
            { it.eventAddress.graceOffset ?: dMax() }, { it.eventAddress.staveId.main },
            { it.eventAddress.staveId.sub }, { it.eventAddress.voice }, { it.eventType },
            { it.eventAddress.upDown }, { it.eventAddress.id }, { it.eventAddress.number })
    }
}

fun eventHashOf(vararg pairs: Pair<EventMapKey, Event>): Map<EventMapKey, Event> = mapOf(*pairs)
