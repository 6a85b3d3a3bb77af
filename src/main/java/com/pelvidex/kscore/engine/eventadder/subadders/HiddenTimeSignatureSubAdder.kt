/*
 * Keeps the voices of a bar in step with a hidden time signature. Adding or deleting the event
 * goes through the base adder first. The bar's time signature is then looked up in the resulting
 * score and every stave's voices are rebuilt: the duration event is deleted, the map tidied, and
 * an empty voice refilled with rests. A voice whose rebuild fails is kept as it was.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.VoiceMap
import com.pelvidex.kscore.engine.core.score.updateBar
import com.pelvidex.kscore.engine.core.score.voiceMap
import com.pelvidex.kscore.engine.dsl.rest
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.BaseSubAdder
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.Right
import com.pelvidex.kscore.engine.eventadder.fold
import com.pelvidex.kscore.engine.eventadder.ifNullError
import com.pelvidex.kscore.engine.eventadder.ok
import com.pelvidex.kscore.engine.eventadder.rightOrNull
import com.pelvidex.kscore.engine.eventadder.then
import com.pelvidex.kscore.engine.eventadder.util.tidy
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.time.regularDivisions
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ez

/**
 * Chained with then, so the rest fill runs only on a successful tidy result.
 */
private fun VoiceMap.adaptToHidden(timeSignature: TimeSignature): ASResult<Failure, VoiceMap> {
    return voiceMap(timeSignature, eventMap.deleteEvent(ez(0, timeSignature.duration), EventType.DURATION))
            .tidy() then { it.fillRestsForHidden() }
}


/** Fills a voice that has no durations with rests on the time signature's regular divisions. */
fun VoiceMap.fillRestsForHidden(): ASResult<Failure, VoiceMap> =

    when {
        // A voice that still has durations is returned unchanged; only a null or empty duration
        // list is refilled.
        getEvents(EventType.DURATION).isNullOrEmpty() -> {
            // Each regular division is a pair of offset and length, so one rest of that length
            // goes at that offset for each division in the list.
            val map =
                timeSignature.regularDivisions.fold(eventMap) { map, beat ->
                    map.putEvent(
                        ez(0, beat.first),
                        rest(beat.second)
                    )
                }
            Right(voiceMap(timeSignature, map))
        }
        else -> Right(this)
    }

/**
 * A hidden time signature gives a bar (an upbeat) a length of its own: on adding or deleting one,
 * every voice of the bar is rebuilt under the bar's time signature.
 */
object HiddenTimeSignatureSubAdder : BaseSubAdder {
    /**
     * The base add runs first so that adaptBar reads the time signature from the score that
     * already holds the change.
     */
    override fun addEvent(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress
    ): ASResult<Failure, Score> =
        super.addEvent(score, destination, eventType, params, eventAddress) then { it.adaptBar(eventAddress.barNum) }

    /**
     * Deletion adapts the bar the same way, under whatever time signature the bar has after the
     * removal.
     */
    override fun deleteEvent(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress
    ): ASResult<Failure, Score> =
        super.deleteEvent(score, destination, eventType, params, eventAddress) then { it.adaptBar(eventAddress.barNum) }

    private fun Score.adaptBar(barNum: Int): ASResult<Failure, Score> =
        getTimeSignature(ez(barNum)).ifNullError { timeSignature ->
            val staves = parts.flatMapIndexed { p, part -> part.staves.indices.map { StaveId(p + 1, it + 1) } }
            // If updateBar yields null for a stave, the score is passed on unchanged for that
            // stave.
            fold(staves) { staveId ->
                ok(updateBar(ez(barNum).copy(staveId = staveId)) { bar ->
                    bar.copy(voiceMaps = bar.voiceMaps.map { it.adaptToHidden(timeSignature).rightOrNull() ?: it })
                } ?: this)
            }
        }
}
