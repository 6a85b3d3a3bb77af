package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.VoiceMap
import com.pelvidex.kscore.engine.core.score.updateBar
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.BaseSubAdder
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.Left
import com.pelvidex.kscore.engine.eventadder.NotFound
import com.pelvidex.kscore.engine.eventadder.ok
import com.pelvidex.kscore.engine.eventadder.rightOrNull
import com.pelvidex.kscore.engine.eventadder.then
import com.pelvidex.kscore.engine.eventadder.util.tidy
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import kotlinx.collections.immutable.toPersistentMap
import org.apache.commons.math3.fraction.Fraction

/** The tuplet's normal count: n notes go in the time of the largest power of two below n. */
private fun tupletNormal(numerator: Int): Int = Integer.highestOneBit(numerator - 1)

/**
 * A tuplet of NUMERATOR, kept at its first chord: adding it scales the durations of the
 * NUMERATOR notes and rests of the voice from there by normal/NUMERATOR, each moved up to follow
 * the one before, and the voice is tidied so that rests fill what they leave of the bar; deleting
 * it scales them back. A tuplet added where there is one first undoes that one, so a changed
 * param applies afresh.
 */
object TupletSubAdder : BaseSubAdder {
    override fun addEvent(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        val numerator = params[EventParam.NUMERATOR] as Int? ?: return Left(NotFound("A tuplet needs a NUMERATOR"))
        if (numerator !in 2..32) return Left(Failure("A tuplet is of 2 to 32 notes, not $numerator"))
        val undone = if (score.getEvent(eventType, eventAddress) == null) ok(score)
        else deleteEvent(score, destination, eventType, params, eventAddress)
        return undone then { it.scale(eventAddress, numerator, Fraction(tupletNormal(numerator), numerator)) } then {
            super.addEvent(it, destination, eventType, params, eventAddress)
        }
    }

    override fun deleteEvent(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        val numerator = score.getEvent(eventType, eventAddress)?.getInt(EventParam.NUMERATOR) ?: 0
        return super.deleteEvent(score, destination, eventType, params, eventAddress) then {
            it.scale(eventAddress, numerator, Fraction(numerator, tupletNormal(numerator)))
        }
    }

    /**
     * The score with the count items of the voice from the address scaled by ratio, one after
     * another from the first, with what was kept at each (notes, marks, grace notes) moved along;
     * what else lay within their old or new span goes, and the voice is tidied. It fails where
     * the bar has fewer items from there, or where they would end off every note value's grid,
     * since rests could not then fill the gap after them.
     */
    private fun Score.scale(address: EventAddress, count: Int, ratio: Fraction): ASResult<Failure, Score> {
        val index = maxOf(address.voice, 1) - 1
        val voice = parts.getOrNull(address.staveId.main - 1)?.staves?.getOrNull(address.staveId.sub - 1)
            ?.bars?.getOrNull(address.barNum - 1)?.voiceMaps?.getOrNull(index)
            ?: return Left(NotFound("No voice at $address"))
        val items = voice.eventMap.events.filterKeys {
            it.eventType == EventType.DURATION && it.eventAddress.graceOffset == null && it.eventAddress.offset >= address.offset
        }.entries.sortedBy { it.key.eventAddress.offset }.take(count)
        if (items.size < count) return Left(NotFound("The bar has not $count items from $address"))
        val lengths = items.map { it.value.getParam<Fraction>(EventParam.DURATION) ?: Fraction.ZERO }
        val total = lengths.fold(Fraction.ZERO, Fraction::add)
        if (Integer.bitCount(address.offset.add(total.multiply(ratio)).denominator) != 1) {
            return Left(Failure("A tuplet of these items would end where no rests can fill up to the next"))
        }
        val moves = items.map { it.key.eventAddress.offset }
            .zip(lengths.runningFold(address.offset) { at, length -> at.add(length.multiply(ratio)) })
            .toMap()
        val end = maxOf(address.offset.add(total), address.offset.add(total.multiply(ratio)))
        val kept = voice.eventMap.events.filterKeys { it.eventAddress.offset < address.offset || it.eventAddress.offset >= end }
        val moved = voice.eventMap.events.mapNotNull { (key, event) ->
            moves[key.eventAddress.offset]?.let { offset ->
                val scaled = if (key.eventType == EventType.DURATION && key.eventAddress.graceOffset == null) {
                    event.addParam(EventParam.DURATION, event.getParam<Fraction>(EventParam.DURATION)?.multiply(ratio))
                } else event
                key.copy(eventAddress = key.eventAddress.copy(offset = offset)) to scaled
            }
        }
        val tidied = VoiceMap(voice.timeSignature, EventMap((kept + moved).toPersistentMap())).tidy().rightOrNull()
            ?: return Left(Failure("The voice at $address could not be tidied"))
        return updateBar(address) { bar -> bar.copy(voiceMaps = bar.voiceMaps.toMutableList().also { it[index] = tidied }) }
            ?.let { ok(it) } ?: Left(NotFound("No bar at $address"))
    }
}
