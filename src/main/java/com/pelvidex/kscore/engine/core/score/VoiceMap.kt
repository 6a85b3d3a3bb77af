package com.pelvidex.kscore.engine.core.score

import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventType

/**
 * One voice of one bar: its notes, rests and chords (DURATION events, NOTE events for their
 * pitches) at addresses within the bar (bar 0, no stave, no voice), filling the time signature.
 */
data class VoiceMap(val timeSignature: TimeSignature, val eventMap: EventMap = EventMap()) {
    fun getEvents(eventType: EventType): Map<EventMapKey, Event>? =
        eventMap.events.filterKeys { it.eventType == eventType }
}

fun voiceMap(timeSignature: TimeSignature, eventMap: EventMap): VoiceMap = VoiceMap(timeSignature, eventMap)
