/*
 * Builds a two-part score with the DSL, then adds many kinds of event to it one at a time: keys,
 * an instrument, clefs, a tie, marks, text, tempo, a wedge, a chord symbol, lyrics and grace
 * notes. It writes the score with createMxmlBytes, reads the same bytes back with importMxml and
 * compares the two scores. Three things are compared: the notes and rests of every voice in every
 * bar, the events of a chosen list of types, and the clarinet part's transposition. Setup fails at
 * once if any event is refused, so a later mismatch points at export or import rather than at
 * building the score.
 */
package com.pelvidex.ascore.external.export.mxml.out.creator

import com.pelvidex.ascore.external.export.mxml.`in`.importMxml
import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.addEvent
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.duration.minim
import com.pelvidex.kscore.engine.duration.quaver
import com.pelvidex.kscore.engine.pitch.KeySignature
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.ArticulationType
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.DurationType
import com.pelvidex.kscore.engine.types.DynamicType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.OrnamentType
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.WedgeType
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf
import org.apache.commons.math3.fraction.Fraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ScoreToMxmlTest {
    /**
     * Nests each bar's voiceMaps by part and then by stave. Comparing the result checks the notes
     * and rests of every voice in every bar, in order, separately from the events compared later.
     */
    private fun Score.voices() = parts.map { part -> part.staves.map { stave -> stave.bars.map { it.voiceMaps } } }

    @Test
    fun anExportedScoreImportsBackToTheSameNotes() {
        // Three of these make a crotchet (3 × 1/12 = 1/4). Bar 2's first voice is therefore a
        // crotchet's worth of triplet quavers followed by a minim chord, which fills the 3/4 bar.
        val triplet = Fraction(1, 12)
        val built = score(TimeSignature(3, 4)) {
            part {
                stave {
                    // A minim plus a crotchet is 1/2 + 1/4 = 3/4, so this single D sharp fills the
                    // whole 3/4 bar.
                    bar { voiceMap { note(NoteLetter.D, 5, minim().add(crotchet()), Accidental.SHARP) } }
                    bar { voiceMap { repeat(3) { note(NoteLetter.E, duration = triplet) }; chord(minim()) { pitch(NoteLetter.C); pitch(NoteLetter.G, Accidental.FLAT) } } }
                }
            }
            part {
                // The first voice holds 1/8 + 3/8 = 1/2 of the bar, and a second voiceMap in the
                // same bar holds a minim G3.
                stave { bar { voiceMap { note(NoteLetter.C, 5, quaver()); note(NoteLetter.B, duration = Fraction(3, 8)) }; voiceMap { note(NoteLetter.G, 3, minim()) } }; bar { voiceMap { note(NoteLetter.A, duration = Fraction(3, 4)) } } }
                stave { bar { voiceMap { note(NoteLetter.C, 3) } }; bar { voiceMap { note(NoteLetter.F, 2, Fraction(3, 4), Accidental.SHARP) } } }
            }
        }
        // Bar 2 of stave 1.1, voice 1, at offset 1/4: the minim chord that follows the three 1/12
        // triplet notes. The tie, marks, lyrics and wedge end below are all placed on it.
        val chord = ea(2, Fraction(1, 4)).copy(staveId = StaveId(1, 1), voice = 1)
        // Both grace addresses point at the same note and differ only in graceOffset (0 and 1/16),
        // which is what separates the first grace from the second.
        val grace = ea(1).copy(staveId = StaveId(2, 1), voice = 1, graceOffset = Fraction(0, 16))
        val grace2 = grace.copy(graceOffset = Fraction(1, 16))
        // Shared by the wedge's start and end events, which differ only in the END flag added to
        // each.
        val wedge = paramMapOf(EventParam.TYPE to WedgeType.CRESCENDO, EventParam.IS_UP to false)
        // Each (event, address) pair is applied in turn to the score produced by the previous one.
        // A null from addEvent stops the test with the refused event named. For each grace note,
        // the DURATION event comes before the NOTE events at the same address, and the dyad's
        // second pitch uses id 1.
        val score = listOf(
            KeySignature(-3).toEvent() to ez(1),
            KeySignature(2).toEvent() to ez(2),
            // a clarinet in Bb: written a tone above how it sounds
            Instrument("Clarinet", "Clarinet", "Cl.", "Woodwind", -2).toEvent() to ez(0).copy(staveId = StaveId(1, 0)),
            Event(EventType.CLEF, paramMapOf(EventParam.TYPE to ClefType.BASS)) to ea(1).copy(staveId = StaveId(2, 2)),
            Event(EventType.CLEF, paramMapOf(EventParam.TYPE to ClefType.TREBLE_OCTAVA_DOWN)) to ea(2).copy(staveId = StaveId(2, 2)),
            Event(EventType.TIE) to chord.copy(offset = Fraction(1, 6)),
            Event(EventType.ARTICULATION, paramMapOf(EventParam.TYPE to ArticulationType.MARCATO)) to chord,
            Event(EventType.ORNAMENT, paramMapOf(EventParam.TYPE to OrnamentType.MORDENT)) to chord,
            Event(EventType.FINGERING, paramMapOf(EventParam.TYPE to 3)) to chord,
            Event(EventType.TITLE, paramMapOf(EventParam.TEXT to "Song & dance")) to ez(0),
            Event(EventType.COMPOSER, paramMapOf(EventParam.TEXT to "Anon")) to ez(0),
            Event(EventType.TEMPO, paramMapOf(EventParam.DURATION to Fraction(3, 8), EventParam.BPM to 80)) to ez(1),
            Event(EventType.TEMPO_TEXT, paramMapOf(EventParam.TEXT to "Andante")) to ez(1),
            Event(EventType.REHEARSAL_MARK, paramMapOf(EventParam.TEXT to "A")) to ez(2),
            Event(EventType.DYNAMIC, paramMapOf(EventParam.TYPE to DynamicType.MEZZO_PIANO)) to ea(1).copy(staveId = StaveId(1, 1)),
            Event(EventType.DYNAMIC, paramMapOf(EventParam.TYPE to DynamicType.SFORZANDO)) to ea(2).copy(staveId = StaveId(2, 2)),
            Event(EventType.EXPRESSION_TEXT, paramMapOf(EventParam.TEXT to "dolce")) to ea(2, Fraction(1, 12)).copy(staveId = StaveId(1, 1)),
            // a crescendo from bar 1 to the chord in bar 2, below the stave, as addEventRange keeps it
            Event(EventType.WEDGE, wedge + (EventParam.END to false)) to ea(1).copy(staveId = StaveId(1, 1)),
            Event(EventType.WEDGE, wedge + (EventParam.END to true)) to chord.copy(voice = 0),
            Event(EventType.HARMONY, paramMapOf(EventParam.TONE to Pitch(NoteLetter.E, Accidental.FLAT), EventParam.QUALITY to "m7",
                EventParam.ROOT to Pitch(NoteLetter.B))) to ea(2).copy(staveId = StaveId(1, 1)),
            Event(EventType.LYRIC, paramMapOf(EventParam.TEXT to "la", EventParam.NUMBER to 1)) to chord.copy(number = 1),
            Event(EventType.LYRIC, paramMapOf(EventParam.TEXT to "lo", EventParam.NUMBER to 2)) to chord.copy(number = 2),
            // two grace notes before the first note of the second part, the second a dotted semiquaver dyad
            Event(EventType.DURATION, paramMapOf(EventParam.DURATION to quaver(), EventParam.TYPE to DurationType.CHORD)) to grace,
            Event(EventType.NOTE, paramMapOf(EventParam.PITCH to Pitch(NoteLetter.D, octave = 5))) to grace,
            Event(EventType.DURATION, paramMapOf(EventParam.DURATION to Fraction(3, 32), EventParam.TYPE to DurationType.CHORD)) to grace2,
            Event(EventType.NOTE, paramMapOf(EventParam.PITCH to Pitch(NoteLetter.E, octave = 5))) to grace2,
            Event(EventType.NOTE, paramMapOf(EventParam.PITCH to Pitch(NoteLetter.G, octave = 5))) to grace2.copy(id = 1)
        ).fold(built) { s, (event, address) -> s.addEvent(event, address) ?: throw AssertionError("can't add $event") }

        // The string check shows that the 1/12 notes were written as tuplets rather than being
        // rounded to plain note values.
        val xml = createMxmlBytes(score)
        assertTrue(String(xml).contains("<time-modification>"))
        val imported = importMxml(xml)

        // Notes and rests must match exactly after the round trip.
        assertEquals(score.voices(), imported.voices())
        // TIE, ARTICULATION, ORNAMENT and FINGERING are added above but left out of this list, so
        // this comparison does not cover them.
        val kept = listOf(EventType.KEY_SIGNATURE, EventType.TIME_SIGNATURE, EventType.TITLE, EventType.COMPOSER, EventType.CLEF,
            EventType.TEMPO, EventType.TEMPO_TEXT, EventType.REHEARSAL_MARK, EventType.DYNAMIC, EventType.EXPRESSION_TEXT, EventType.WEDGE,
            EventType.HARMONY, EventType.LYRIC)
        // collateEvents is called with the same type list on both scores, so only those event
        // types are compared.
        assertEquals(score.collateEvents(kept), imported.collateEvents(kept))
        // The clarinet was added with -2. After import, the same amount must appear on part 1's
        // PART event at stave 0.
        assertEquals(-2, imported.getEvent(EventType.PART, ez(0).copy(staveId = StaveId(1, 0)))?.getInt(EventParam.AMOUNT))
    }
}
