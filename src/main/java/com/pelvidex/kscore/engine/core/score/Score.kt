package com.pelvidex.kscore.engine.core.score

import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.ScoreQuery
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.ez
import java.util.SortedMap

/**
 * A whole score: its parts and the events of the score itself (title, tempo, key and time
 * signatures...). It never changes: each edit gives a new one. selected is the part shown on its
 * own, 0 for all of them.
 */
data class Score(val parts: List<Part>, val eventMap: EventMap = EventMap(), val selected: Int = 0) : ScoreQuery {
    val numParts: Int get() = parts.size

    val numBars: Int get() = parts.maxOfOrNull { it.numBars } ?: 0

    val title: String? get() = getEvent(EventType.TITLE, eZero())?.getParam(EventParam.TEXT)

    /** Every event of the score under its whole address, in score order. */
    val events: SortedMap<EventMapKey, Event> by lazy {
        sortedMapOf<EventMapKey, Event>().also { all ->
            fun add(map: EventMap, full: (EventAddress) -> EventAddress) =
                map.events.forEach { (key, event) -> all[key.copy(eventAddress = full(key.eventAddress))] = event }
            add(eventMap) { it }
            parts.forEachIndexed { p, part ->
                add(part.eventMap) { it.copy(staveId = StaveId(p + 1, 0)) }
                part.staves.forEachIndexed { s, stave ->
                    val staveId = StaveId(p + 1, s + 1)
                    add(stave.eventMap) { it.copy(staveId = staveId) }
                    stave.bars.forEachIndexed { b, bar ->
                        add(bar.eventMap) { it.copy(barNum = b + 1, staveId = staveId) }
                        bar.voiceMaps.forEachIndexed { v, voiceMap ->
                            add(voiceMap.eventMap) { it.copy(barNum = b + 1, staveId = staveId, voice = v + 1) }
                        }
                    }
                }
            }
        }
    }

    fun selectedPart(): Int = selected

    override fun singlePartMode(): Boolean = selected != 0

    override fun numStaves(main: Int): Int = getPart(main)?.staves?.size ?: 0

    fun getPart(main: Int): Part? = parts.getOrNull(main - 1)

    /** The event of the type at the address, from the lowest level that has one, under its whole address. */
    fun getEventAt(eventType: EventType, eventAddress: EventAddress): Pair<EventMapKey, Event>? =
        ScoreLevelType.values().reversed().map { effectiveLevel(it, eventAddress) }.distinct()
            .firstNotNullOfOrNull { level ->
                val local = localAddress(level, eventAddress)
                levelMap(level, eventAddress)?.events?.get(EventMapKey(eventType, local))?.let {
                    EventMapKey(eventType, fullAddress(level, local, eventAddress)) to it
                }
            }

    override fun getEvent(eventType: EventType, eventAddress: EventAddress): Event? =
        getEventAt(eventType, eventAddress)?.second

    fun getParam(eventType: EventType, param: EventParam, eventAddress: EventAddress): Any? =
        getEvent(eventType, eventAddress)?.params?.get(param)

    override fun getEvents(eventType: EventType): Map<EventMapKey, Event>? = collateEvents(listOf(eventType))

    /** The events of the types, in score order. */
    fun collateEvents(types: List<EventType>): Map<EventMapKey, Event>? =
        events.filterKeys { it.eventType in types }.toSortedMap()

    override fun getEventsForStave(
        staveId: StaveId, eventTypes: Iterable<EventType>, start: EventAddress, end: EventAddress
    ): Map<EventMapKey, Event> = events.filterKeys {
        it.eventAddress.staveId == staveId && it.eventType in eventTypes &&
                inRange(it.eventAddress, start, end)
    }.toSortedMap()

    override fun getEventsForPart(main: Int): Map<EventMapKey, Event> =
        events.filterKeys { it.eventAddress.staveId == StaveId(main, 0) }.toSortedMap()

    override fun getSystemEvents(): Map<EventMapKey, Event> =
        events.filterKeys { it.eventAddress.staveId == StaveId(0, 0) }.toSortedMap()

    /** The bar's hidden time signature (a short first bar), else the last one set at or before it. */
    fun getTimeSignature(eventAddress: EventAddress): TimeSignature? =
        (getEvent(EventType.HIDDEN_TIME_SIGNATURE, ez(eventAddress.barNum)) ?: eventMap.events.filterKeys {
            it.eventType == EventType.TIME_SIGNATURE && it.eventAddress.barNum <= eventAddress.barNum
        }.maxByOrNull { it.key }?.value)?.let { TimeSignature.fromParams(it.params) }
}

/** start <= eventAddress <= end by bar and offset. */
fun inRange(eventAddress: EventAddress, start: EventAddress, end: EventAddress): Boolean {
    val order = compareBy<EventAddress>({ it.barNum }, { it.offset })
    return order.compare(eventAddress, start) >= 0 && order.compare(eventAddress, end) <= 0
}
