package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Bar
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.VoiceMap
import com.pelvidex.kscore.engine.dsl.rest
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.BaseSubAdder
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.Left
import com.pelvidex.kscore.engine.eventadder.NotFound
import com.pelvidex.kscore.engine.eventadder.ok
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.ez
import kotlinx.collections.immutable.toPersistentMap

/**
 * A BAR event with NUMBER inserts that many empty bars (a rest each) before the bar at its
 * address, or after it where AFTER is set, in every stave; what stood from there on moves on with
 * its bars. Any other BAR event (a barline) is kept as it is.
 */
object BarSubAdder : BaseSubAdder {
    override fun addEvent(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        val number = params[EventParam.NUMBER] as? Int ?: return super.addEvent(score, destination, eventType, params, eventAddress)
        val timeSignature = score.getTimeSignature(eventAddress)
            ?: return Left(NotFound("No bar at $eventAddress"))
        val at = if (params[EventParam.AFTER] == true) eventAddress.barNum + 1 else eventAddress.barNum
        // The score's first clef, key and time signature stay at its start.
        fun EventMap.shift() = EventMap(events.mapKeys { (key, _) ->
            val address = key.eventAddress
            if (address.barNum < at || address.barNum == 1 && address.offset.numerator == 0) key
            else key.copy(eventAddress = address.copy(barNum = address.barNum + number))
        }.toPersistentMap())
        val empty = Bar(listOf(VoiceMap(timeSignature, EventMap().putEvent(ez(0), rest(timeSignature.duration)))))
        return ok(score.copy(eventMap = score.eventMap.shift(), parts = score.parts.map { part ->
            part.copy(eventMap = part.eventMap.shift(), staves = part.staves.map { stave ->
                val index = (at - 1).coerceIn(0, stave.bars.size)
                stave.copy(eventMap = stave.eventMap.shift(), bars = stave.bars.take(index) + List(number) { empty } + stave.bars.drop(index))
            })
        }))
    }
}
