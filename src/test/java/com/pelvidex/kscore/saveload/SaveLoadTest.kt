/*
 * Checks that Saver and Loader round-trip a Score. One test builds a score with many kinds of
 * content, saves it to bytes, loads it back and compares the two with equals. The other test gives
 * the loader bytes that are not a save and expects null.
 */
package com.pelvidex.kscore.saveload

import com.pelvidex.kscore.api.defaultInstrument
import com.pelvidex.kscore.engine.beam.Beam
import com.pelvidex.kscore.engine.beam.BeamMember
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.score.addEvent
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.duration.quaver
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.OrnamentType
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.paramMapOf
import org.apache.commons.math3.fraction.Fraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SaveLoadTest {
    /**
     * Bar 1's start on stave 1, voice 1, where the ornament, tremolo, tie and lyric are added.
     */
    private val chord = ea(1).copy(staveId = StaveId(1, 1), voice = 1)

    @Test
    fun aSavedScoreLoadsBackTheSame() {
        // Cut common time, an F sharp with a forced accidental, a chord with a B flat and a D, and
        // a second part with two voices.
        val built = score(TimeSignature.cutCommon()) {
            part { stave { bar { voiceMap { note(NoteLetter.F, accidental = Accidental.SHARP, forceAccidental = true); chord(Fraction(3, 8)) { pitch(NoteLetter.B, Accidental.FLAT, 3); pitch(NoteLetter.D) } } } } }
            part { stave { bar { voiceMap { note(NoteLetter.C, 5, crotchet()) }; voiceMap { note(NoteLetter.E, duration = quaver()) } } } }
        }
        val beam = Beam(listOf(BeamMember(Fraction.ZERO, quaver(), quaver()), BeamMember(quaver(), quaver(), quaver()))).toEvent()
        // Events are added one at a time; a null from addEvent stops the test and names the
        // refused event.
        val score = listOf(
            Event(EventType.ORNAMENT, paramMapOf(EventParam.TYPE to OrnamentType.TRILL, EventParam.ACCIDENTAL_ABOVE to Accidental.SHARP)) to chord,
            Event(EventType.TREMOLO, paramMapOf(EventParam.TREMOLO_BEATS to Fraction(1, 16))) to chord,
            Event(EventType.TIE) to chord,
            Event(EventType.LYRIC, paramMapOf(EventParam.TEXT to "la", EventParam.HARD_START to Coord(3, -4))) to chord,
            defaultInstrument().toEvent() to ea(0).copy(staveId = StaveId(2, 0)),
            beam to ea(1).copy(staveId = StaveId(1, 1)),
            Event(EventType.OPTION, paramMapOf(EventParam.OPTION_LYRIC_OFFSET_BY_POSITION to listOf(true to 3, false to -2),
                EventParam.OPTION_LYRIC_SIZE to 1.5f, EventParam.FONT to null, EventParam.AMOUNT to listOf(2L, 0.25, chord))) to ea(0).copy(staveId = StaveId(1, 1))
        ).fold(built) { s, (event, address) -> s.addEvent(event, address) ?: throw AssertionError("can't add $event") }
            .let { it.copy(selected = 2, parts = it.parts.map { part -> part.copy(staves = part.staves.map { stave ->
                // a grace note, kept at its grace offset
                stave.copy(bars = stave.bars.map { bar -> bar.copy(voiceMaps = bar.voiceMaps.map { voice ->
                    voice.copy(eventMap = voice.eventMap.putEvent(ea(0).copy(graceOffset = Fraction(-1, 16)), Event(EventType.DURATION)))
                }) })
            }) }) }

        // The whole Score is compared, so any field lost or changed in type on the way fails the
        // test.
        assertEquals(score, Loader().createScoreFromBytes(Saver().createSaveScore(score)))
    }

    @Test
    fun bytesThatAreNoSavedScoreLoadAsNothing() {
        // A MusicXML root element and a JSON document with version 99 both load as null without
        // throwing.
        assertNull(Loader().createScoreFromBytes("<score-partwise/>".toByteArray()))
        assertNull(Loader().createScoreFromBytes("""{"version": 99, "parts": []}""".toByteArray()))
    }
}
