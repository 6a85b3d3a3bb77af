/*
 * Provides nested builders, each of which collects its children in a mutable list. The parent
 * reads that list once the child's block has run and wraps it in the next score type up. The
 * single time signature passed to score is handed down every level to each VoiceMap, and it is
 * also stored as an event in the score's own map. VoiceMapBuilder keeps a running offset, and each
 * chord's DURATION and NOTE events are put at the address made from it. Parts, staves, bars and
 * voice maps keep the order of their calls.
 */
package com.pelvidex.kscore.engine.dsl

import com.pelvidex.kscore.engine.core.score.Bar
import com.pelvidex.kscore.engine.core.score.Part
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.Stave
import com.pelvidex.kscore.engine.core.score.VoiceMap
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.eventadder.rightOrNull
import com.pelvidex.kscore.engine.eventadder.util.tidy
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.DurationType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf
import org.apache.commons.math3.fraction.Fraction

// A builder for scores: score { part { stave { bar { voiceMap { note(NoteLetter.C) } } } } }.
// Every bar is in the score's time signature and every stave in the treble clef; a voice's notes
// follow one another from the start of the bar, and what they leave of it is filled with rests.

fun score(timeSignature: TimeSignature = TimeSignature(4, 4), score: ScoreBuilder.() -> Unit): Score =
    Score(ScoreBuilder(timeSignature).apply(score).parts, EventMap().putEvent(ez(1), timeSignature.toEvent()))

/** A rest of the duration. */
fun rest(duration: Fraction): Event =
    Event(EventType.DURATION, paramMapOf(EventParam.DURATION to duration, EventParam.TYPE to DurationType.REST))

class ScoreBuilder(private val timeSignature: TimeSignature) {
    internal val parts = mutableListOf<Part>()

    fun part(part: PartBuilder.() -> Unit) {
        // Each call appends one part.
        parts += Part(PartBuilder(timeSignature).apply(part).staves)
    }
}

class PartBuilder(private val timeSignature: TimeSignature) {
    internal val staves = mutableListOf<Stave>()

    fun stave(stave: StaveBuilder.() -> Unit) {
        // Every stave gets its own map holding one treble CLEF event at ea(1).
        staves += Stave(
            StaveBuilder(timeSignature).apply(stave).bars,
            EventMap().putEvent(ea(1), Event(EventType.CLEF, paramMapOf(EventParam.TYPE to ClefType.TREBLE)))
        )
    }
}

class StaveBuilder(private val timeSignature: TimeSignature) {
    internal val bars = mutableListOf<Bar>()

    fun bar(bar: BarBuilder.() -> Unit) {
        bars += Bar(BarBuilder(timeSignature).apply(bar).voiceMaps)
    }
}

class BarBuilder(private val timeSignature: TimeSignature) {
    internal val voiceMaps = mutableListOf<VoiceMap>()

    fun voiceMap(voiceMap: VoiceMapBuilder.() -> Unit) {
        val built = VoiceMap(timeSignature, VoiceMapBuilder().apply(voiceMap).eventMap)
        // tidy's result is used when it is a Right or a Warning. On a Left, the untidied map is
        // kept instead, so building a bar never fails here.
        voiceMaps += built.tidy().rightOrNull() ?: built
    }
}

class VoiceMapBuilder {
    internal var eventMap = EventMap()
    /**
     * This is where the next chord starts. It grows by each chord's duration, so after two
     * crotchets the third starts at 1/2.
     */
    private var offset = Fraction.ZERO

    /** A chord of the pitches pitchBuilder gives, after what the voice holds so far. */
    fun chord(duration: Fraction, pitchBuilder: ChordBuilder.() -> Unit = {}) {
        addChord(duration, ChordBuilder().apply(pitchBuilder).notes)
    }

    /** A one-note chord; with forceAccidental its accidental is shown whatever the key. */
    fun note(
        letter: NoteLetter, octave: Int = 4, duration: Fraction = crotchet(),
        accidental: Accidental? = null, forceAccidental: Boolean = false
    ) {
        // A null accidental becomes NATURAL in the pitch.
        val pitch = Pitch(letter, accidental ?: Accidental.NATURAL, octave)
        // Only forceAccidental adds the ACCIDENTAL param. Without it, the note event holds just
        // its pitch.
        addChord(duration, listOf(if (forceAccidental) noteEvent(pitch).addParam(EventParam.ACCIDENTAL, pitch.accidental) else noteEvent(pitch)))
    }

    private fun addChord(duration: Fraction, notes: List<Event>) {
        val address = ez(0, offset)
        eventMap = eventMap.putEvent(address, Event(EventType.DURATION,
            paramMapOf(EventParam.DURATION to duration, EventParam.TYPE to DurationType.CHORD)))
        // Each note takes the chord's address with id set to its index, so a three-note chord uses
        // ids 0, 1 and 2.
        notes.forEachIndexed { id, note -> eventMap = eventMap.putEvent(address.copy(id = id), note) }
        // The offset moves on only after the events are put, so this chord starts at the old
        // offset.
        offset = offset.add(duration)
    }
}

class ChordBuilder {
    internal val notes = mutableListOf<Event>()

    fun pitch(letter: NoteLetter, accidental: Accidental? = null, octave: Int = 4) {
        // Pitches keep their call order, which becomes their id order in addChord.
        notes += noteEvent(Pitch(letter, accidental ?: Accidental.NATURAL, octave))
    }
}

/**
 * Makes a NOTE event whose only param is its PITCH.
 */
private fun noteEvent(pitch: Pitch) = Event(EventType.NOTE, paramMapOf(EventParam.PITCH to pitch))
