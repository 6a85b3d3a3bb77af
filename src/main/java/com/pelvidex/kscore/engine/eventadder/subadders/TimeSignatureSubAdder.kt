/*
 * Add and delete both run the base sub-adder first and then re-bar from the event's bar, so the
 * re-barring sees the time signature already stored or removed. Re-barring works out when each old
 * bar started, lays that timeline over bars of the governing length, and rebuilds every stave's
 * bars in that span. Addresses in the score, part and stave event maps shift to match, with bar
 * and voice events placed by time and durations split at barlines.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Bar
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.Stave
import com.pelvidex.kscore.engine.core.score.VoiceMap
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.BaseSubAdder
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.ok
import com.pelvidex.kscore.engine.eventadder.rightOrNull
import com.pelvidex.kscore.engine.eventadder.then
import com.pelvidex.kscore.engine.eventadder.util.tidy
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.DurationType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf
import org.apache.commons.math3.fraction.Fraction

/**
 * A time signature re-bars the music it governs: from its bar to the next time signature (or the
 * score's end) each stave's voices run on in order through bars of its length, a chord crossing a
 * barline tied over it, and as many bars as that takes; the bars after it move on by the bars
 * gained or lost, and every event of the score with them. Deleting one re-bars the same music by
 * the time signature then in force there.
 */
object TimeSignatureSubAdder : BaseSubAdder {
    override fun addEvent(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress
    ): ASResult<Failure, Score> =
        super.addEvent(score, destination, eventType, params, eventAddress) then { ok(it.rebar(eventAddress.barNum)) }

    override fun deleteEvent(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress
    ): ASResult<Failure, Score> =
        super.deleteEvent(score, destination, eventType, params, eventAddress) then { ok(it.rebar(eventAddress.barNum)) }
}

/**
 * Truncates toward zero, which equals the floor for the non-negative times and ratios used here.
 */
private fun Fraction.floor() = numerator / denominator

private fun Score.rebar(first: Int): Score {
    // This is the signature in force at the first bar after the add or delete; with none, the
    // score is returned unchanged.
    val timeSignature = getTimeSignature(ez(first)) ?: return this
    val length = timeSignature.duration
    // The span ends at the bar before the next later time signature in the score-level event map,
    // or at the last bar.
    val last = (eventMap.events.keys.filter { it.eventType == EventType.TIME_SIGNATURE && it.eventAddress.barNum > first }
        .minOfOrNull { it.eventAddress.barNum } ?: (numBars + 1)) - 1
    if (last < first) return this
    // Each bar of the range starts where the ones before it, at the lengths their voices were written in, end.
    val starts = (first..last).map { bar ->
        parts.firstOrNull()?.staves?.firstOrNull()?.bars?.getOrNull(bar - 1)?.voiceMaps?.firstOrNull()?.timeSignature?.duration ?: length
    }.runningFold(Fraction.ZERO) { start, barLength -> start.add(barLength) }
    // Two old 4/4 bars total 2; in 3/4 that is 8/3 bars, floor 2 plus 1 for the remainder, so
    // count is 3 and delta is 1.
    val barsTaken = starts.last().divide(length)
    val count = maxOf(1, barsTaken.floor() + if (barsTaken.denominator == 1) 0 else 1)
    val delta = count - (last - first + 1)

    // With length 3/4, time 1 lands in bar first+1 at offset 1/4.
    fun place(time: Fraction): Pair<Int, Fraction> = time.divide(length).floor().let { first + it to time.subtract(length.multiply(it)) }
    fun time(bar: Int, offset: Fraction) = starts[bar - first].add(offset)
    // Addresses after the span shift by delta, so later bars keep their events.
    fun move(address: EventAddress): EventAddress = when {
        address.barNum < first -> address
        address.barNum > last -> address.copy(barNum = address.barNum + delta)
        else -> place(time(address.barNum, address.offset)).let { (bar, offset) -> address.copy(barNum = bar, offset = offset) }
    }
    fun EventMap.moved() = events.entries.fold(EventMap()) { map, (key, event) -> map.putEvent(move(key.eventAddress), event) }

    fun Stave.rebarred(): Stave {
        val voices = mutableMapOf<Pair<Int, Int>, EventMap>()
        val barEvents = mutableMapOf<Int, EventMap>()
        fun put(bar: Int, voice: Int, address: EventAddress, event: Event) {
            voices[bar to voice] = (voices[bar to voice] ?: EventMap()).putEvent(address, event)
        }
        // Taking the min with bars.size keeps a stave shorter than last in range; its missing bars
        // add no events.
        bars.subList(first - 1, minOf(last, bars.size)).forEachIndexed { index, old ->
            val bar = first + index
            old.eventMap.events.forEach { (key, event) ->
                val (at, offset) = place(time(bar, key.eventAddress.offset))
                barEvents[at] = (barEvents[at] ?: EventMap()).putEvent(key.eventAddress.copy(offset = offset), event)
            }
            old.voiceMaps.forEachIndexed { voice, voiceMap ->
                val events = voiceMap.eventMap.events
                fun atChord(key: EventMapKey, type: EventType) = events.filterKeys {
                    it.eventType == type && it.eventAddress.offset == key.eventAddress.offset && it.eventAddress.graceOffset == null
                }
                events.forEach { (key, event) ->
                    val address = key.eventAddress
                    val duration = event.getParam<Fraction>(EventParam.DURATION)
                    when {
                        // Grace notes and every type but durations, notes and ties move by time
                        // alone; non-grace notes and ties are written only through their chord's
                        // duration below.
                        address.graceOffset != null || key.eventType !in listOf(EventType.DURATION, EventType.NOTE, EventType.TIE) ->
                            place(time(bar, address.offset)).let { (at, offset) -> put(at, voice, address.copy(offset = offset), event) }
                        key.eventType == EventType.DURATION && duration != null -> {
                            // The chord's own tie is looked up before splitting so that the final
                            // piece can carry it on.
                            val tied = atChord(key, EventType.TIE).values.firstOrNull()
                            var at = time(bar, address.offset)
                            var left: Fraction = duration
                            // A half-note chord at 1/2, re-barred from 4/4 to 3/4, gives 1/4 tied
                            // in its bar and 1/4 at offset 0 of the next.
                            while (left > Fraction.ZERO) {
                                val (newBar, offset) = place(at)
                                val piece = minOf(left, length.subtract(offset))
                                val here = address.copy(offset = offset)
                                put(newBar, voice, here, event.addParam(EventParam.DURATION, piece))
                                if (event.subType == DurationType.CHORD) {
                                    atChord(key, EventType.NOTE).forEach { (note, pitch) -> put(newBar, voice, note.eventAddress.copy(offset = offset), pitch) }
                                    // Every piece but the last gets a new tie.
                                    if (piece < left) put(newBar, voice, here, Event(EventType.TIE, paramMapOf()))
                                    else tied?.let { put(newBar, voice, here, it) }
                                }
                                at = at.add(piece)
                                left = left.subtract(piece)
                            }
                        }
                    }
                }
            }
        }
        // A bar has one more voice than its highest voice index placed there, and at least one, so
        // an empty bar still gets a voice.
        val newBars = (first until first + count).map { bar ->
            val numVoices = maxOf(1, (voices.keys.filter { it.first == bar }.maxOfOrNull { it.second } ?: 0) + 1)
            // Only voice 0 gets fillRestsForHidden; if tidying fails, the voice keeps its map
            // without any rest filling.
            Bar((0 until numVoices).map { voice ->
                val voiceMap = VoiceMap(timeSignature, voices[bar to voice] ?: EventMap())
                (if (voice == 0) voiceMap.fillRestsForHidden().rightOrNull() ?: voiceMap else voiceMap).tidy().rightOrNull() ?: voiceMap
            }, barEvents[bar] ?: EventMap())
        }
        // Bars outside the span stay as they are, and the count new bars take the span's place.
        return copy(bars = bars.take(first - 1) + newBars + bars.drop(last), eventMap = eventMap.moved())
    }

    // Score and part event maps shift like the staves' own, so marks held above stave level follow
    // the music.
    return copy(
        eventMap = eventMap.moved(),
        parts = parts.map { part -> part.copy(eventMap = part.eventMap.moved(), staves = part.staves.map { it.rebarred() }) }
    )
}
