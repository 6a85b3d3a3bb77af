package com.pelvidex.kscore.engine.eventadder.util

import com.pelvidex.kscore.engine.core.score.VoiceMap
import com.pelvidex.kscore.engine.core.score.voiceMap
import com.pelvidex.kscore.engine.dsl.rest
import com.pelvidex.kscore.engine.duration.dZero
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.ok
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.ez
import kotlinx.collections.immutable.PersistentMap
import org.apache.commons.math3.fraction.Fraction

/**
 * The voice made to fill its bar exactly: what starts at or after the bar's end or inside an
 * earlier note goes, with everything else at its offset; a note running over the end is cut to
 * fit; every gap is filled with rests. A voice with no notes or rests stays empty.
 */
fun VoiceMap.tidy(): ASResult<Failure, VoiceMap> {
    val length = timeSignature.duration
    var map = eventMap
    var end = dZero()
    val durations = eventMap.events.filterKeys { it.eventType == EventType.DURATION && it.eventAddress.graceOffset == null }
        .toSortedMap()
    if (durations.isEmpty()) return ok(this)
    durations.forEach { (key, event) ->
        val offset = key.eventAddress.offset
        if (offset >= length || offset < end) {
            map = EventMap(map.events.removeAll { it.eventAddress.offset == offset && it.eventAddress.graceOffset == null })
        } else {
            map = fillRests(map, end, offset)
            val duration = event.getParam<Fraction>(EventParam.DURATION) ?: dZero()
            end = minOf(offset.add(duration), length)
            if (end != offset.add(duration)) map = map.putEvent(key.eventAddress, event.addParam(EventParam.DURATION, end.subtract(offset)))
        }
    }
    return ok(voiceMap(timeSignature, fillRests(map, end, length)))
}

private fun PersistentMap<EventMapKey, Event>.removeAll(f: (EventMapKey) -> Boolean) =
    keys.filter(f).fold(this) { map, key -> map.remove(key) }

/**
 * Rests from start to end, each the longest note value that fits what is left; a gap no note
 * values add up to (after a tuplet) is one rest of its own length.
 */
private fun fillRests(map: EventMap, start: Fraction, end: Fraction): EventMap {
    var result = map
    var at = start
    while (at < end) {
        val left = end.subtract(at)
        val rest = if (left.denominator and (left.denominator - 1) != 0) left
            else generateSequence(Fraction(1)) { it.divide(2) }.first { it <= left }
        result = result.putEvent(ez(0, at), rest(rest))
        at = at.add(rest)
    }
    return result
}
