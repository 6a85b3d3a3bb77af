package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.api.pitchOf
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.BaseSubAdder
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.ok
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.pitch.KeySignature
import com.pelvidex.kscore.engine.pitch.transposeKey
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.Pitch
import kotlinx.collections.immutable.toPersistentMap

/**
 * A TRANSPOSE event moves every note of the score rather than being kept. With AMOUNT it moves
 * them that many semitones, spelt with ACCIDENTAL; else it moves them to the key SHARPS, up or down
 * as IS_UP says, spelt in the new key, and the key signatures go with them, the first set to SHARPS.
 * Chord symbols' tones and roots move with the notes, spelt as they are.
 */
object TransposeSubAdder : BaseSubAdder {
    override fun addEvent(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        (params[EventParam.AMOUNT] as? Int)?.let { amount ->
            val accidental = params[EventParam.ACCIDENTAL] as? Accidental ?: Accidental.SHARP
            return ok(score.movePitches { pitchOf(it.midiVal + amount, accidental) })
        }
        val keys = score.getEvents(EventType.KEY_SIGNATURE)
        val from = keys?.values?.firstOrNull()?.getInt(EventParam.SHARPS) ?: 0
        val to = params[EventParam.SHARPS] as? Int ?: return ok(score)
        val up = params[EventParam.IS_UP] != false
        val letters = Math.floorMod(KeySignature(to).tonic.noteLetter.ordinal - KeySignature(from).tonic.noteLetter.ordinal, 7)
        val semitones = Math.floorMod(KeySignature(to).tonic.midiVal - KeySignature(from).tonic.midiVal, 12)
        val (steps, amount) = if (up || semitones == 0 && letters == 0) letters to semitones else letters - 7 to semitones - 12
        val first = keys?.keys?.firstOrNull()
        return ok(score.movePitches {
            runCatching { it.transpose(steps, amount) }.getOrElse { _ -> pitchOf(it.midiVal + amount, if (to < 0) Accidental.FLAT else Accidental.SHARP) }
        }.mapEvents(EventType.KEY_SIGNATURE) { key, event ->
            event.addParam(EventParam.SHARPS, if (key == first) to else transposeKey(event.getInt(EventParam.SHARPS), amount))
        })
    }
}

/** The score with its notes' pitches and its chord symbols' tones and roots changed by move. */
private fun Score.movePitches(move: (Pitch) -> Pitch): Score {
    fun Event.move(param: EventParam) = getParam<Pitch>(param)?.let { addParam(param, move(it)) } ?: this
    return mapEvents(EventType.NOTE) { _, note -> note.move(EventParam.PITCH) }
        .mapEvents(EventType.HARMONY) { _, harmony -> harmony.move(EventParam.TONE).move(EventParam.ROOT) }
}

/** The score with each event of the type changed by f, on every level. */
private fun Score.mapEvents(type: EventType, f: (com.pelvidex.kscore.engine.map.EventMapKey, Event) -> Event): Score {
    fun EventMap.map() = EventMap(events.mapValues { (key, event) -> if (key.eventType == type) f(key, event) else event }.toPersistentMap())
    return copy(eventMap = eventMap.map(), parts = parts.map { part ->
        part.copy(eventMap = part.eventMap.map(), staves = part.staves.map { stave ->
            stave.copy(eventMap = stave.eventMap.map(), bars = stave.bars.map { bar ->
                bar.copy(eventMap = bar.eventMap.map(), voiceMaps = bar.voiceMaps.map { it.copy(eventMap = it.eventMap.map()) })
            })
        })
    })
}
