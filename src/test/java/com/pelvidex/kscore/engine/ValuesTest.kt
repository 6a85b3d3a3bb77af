/*
 * Checks the engine's value helpers by example: durations as fractions of a semibreve with dots
 * added and taken off, time signatures' bar lengths and beat divisions, key numbers moved round
 * the circle of fifths with their tonics and scale chords, the sort order of event map keys, and
 * an event map's rule of one event per type at an address. Each test builds its values directly
 * and compares them with fixed results, with no state shared between tests.
 */
package com.pelvidex.kscore.engine

import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.duration.dot
import com.pelvidex.kscore.engine.duration.minim
import com.pelvidex.kscore.engine.duration.numDots
import com.pelvidex.kscore.engine.duration.quaver
import com.pelvidex.kscore.engine.duration.semibreve
import com.pelvidex.kscore.engine.duration.subtractC
import com.pelvidex.kscore.engine.duration.undot
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.pitch.Harmony
import com.pelvidex.kscore.engine.pitch.KeySignature
import com.pelvidex.kscore.engine.pitch.transposeKey
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.time.regularDivisions
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.TimeSignatureType
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.paramMapOf
import org.apache.commons.math3.fraction.Fraction
import org.junit.Assert.assertEquals
import org.junit.Test

class ValuesTest {
    @Test
    fun dotsAddHalfTheLastValueAndComeOffAgain() {
        // A crotchet is 1/4, and each dot adds half the value the last one added, so two dots give
        // 1/4 + 1/8 + 1/16 = 7/16.
        assertEquals(Fraction(7, 16), crotchet().dot(2))
        // The free function takes the base and a dot count: a minim of 1/2 with one dot is 1/2 +
        // 1/4 = 3/4.
        assertEquals(Fraction(3, 4), dot(minim(), 1))
        listOf(semibreve(), crotchet(), quaver()).forEach { base ->
            (0..3).forEach { dots ->
                assertEquals(dots, base.dot(dots).numDots())
                // For 0 to 3 dots on each base, numDots must give back the count and undot the
                // plain value, so both have to stay inverses of dot.
                assertEquals(base, base.dot(dots).undot())
            }
        }
        // a tied value such as 5/8 is no dotted note
        assertEquals(0, Fraction(5, 8).numDots())
        // The difference of a minim and a crotchet is 1/2 - 1/4 = 1/4.
        assertEquals(Fraction(1, 4), subtractC(minim(), crotchet()))
        // Taking a longer value from a shorter one, 1/4 - 1/2, gives zero, not a negative
        // fraction.
        assertEquals(Fraction.ZERO, subtractC(crotchet(), minim()))
    }

    @Test
    fun timeSignaturesGiveTheirBarLengthAndBeats() {
        // Six quavers make 6 × 1/8 = 3/4 of a semibreve.
        assertEquals(Fraction(3, 4), TimeSignature(6, 8).duration)
        // Each division is a start paired with a length: 6/8 falls into two dotted crotchets of
        // 3/8, at 0 and at 3/8.
        assertEquals(listOf(Fraction(0) to Fraction(3, 8), Fraction(3, 8) to Fraction(3, 8)),
            TimeSignature(6, 8).regularDivisions)
        // 3/4 falls into three crotchet beats, starting at 0, 1/4 and 1/2.
        assertEquals(listOf(Fraction(0), Fraction(1, 4), Fraction(1, 2)),
            TimeSignature(3, 4).regularDivisions.map { it.first })
        // A cut-common signature comes back equal after a trip through its event's params.
        assertEquals(TimeSignature.cutCommon(), TimeSignature.fromParams(TimeSignature.cutCommon().toEvent().params))
        // An empty param map gives 4/4 of the CUSTOM type.
        assertEquals(TimeSignature(4, 4, TimeSignatureType.CUSTOM), TimeSignature.fromParams(paramMapOf()))
    }

    @Test
    fun keysTransposeRoundTheCircleOfFifths() {
        // a B flat instrument written in D sounds in C
        assertEquals(0, transposeKey(2, -2))
        // Key numbers count sharps as positive and flats as negative: a shift of 1 from C (0)
        // gives -5, five flats, and not seven sharps.
        assertEquals(-5, transposeKey(0, 1))
        // A zero shift leaves seven sharps as they are.
        assertEquals(7, transposeKey(7, 0))
        // Three flats give a tonic of E flat and six sharps one of F sharp, both in octave 4.
        assertEquals(Pitch(NoteLetter.E, Accidental.FLAT, 4), KeySignature(-3).tonic)
        assertEquals(Pitch(NoteLetter.F, Accidental.SHARP, 4), KeySignature(6).tonic)
    }

    @Test
    fun aKeyHasTheChordsOfItsScaleSpelledInIt() {
        // With one sharp the seven chords of the scale come out major, minor or diminished as the
        // scale makes them, and the seventh degree is spelled F#.
        assertEquals(listOf("G", "Am", "Bm", "C", "D", "Em", "F#dim"), KeySignature(1).harmonies().map { it.toString() })
        // An A minor seventh built from octave 3 stacks A, C, E and G, and the octave number rises
        // to 4 once the notes pass B.
        assertEquals(listOf("A3", "C4", "E4", "G4"),
            Harmony(Pitch(NoteLetter.A), "m7").pitches(3).map { it.letterString() + it.octave })
        // Moving C by 2 and 3 lands on E flat: two letters up from C is E, and the 3 makes it a
        // flat.
        assertEquals(Pitch(NoteLetter.E, Accidental.FLAT), Pitch(NoteLetter.C).transpose(2, 3))
    }

    @Test
    fun keysSortInScoreOrder() {
        // A grace key at the same bar and offset as the plain crotchet keys below.
        val grace = ea(1, crotchet()).copy(graceOffset = Fraction(1, 16))
        val keys = listOf(
            EventMapKey(EventType.NOTE, ea(2)),
            EventMapKey(EventType.NOTE, ea(1, crotchet()).copy(staveId = StaveId(1, 2))),
            EventMapKey(EventType.NOTE, ea(1, crotchet()).copy(staveId = StaveId(1, 1), voice = 2)),
            EventMapKey(EventType.NOTE, ea(1, crotchet()).copy(staveId = StaveId(1, 1), voice = 1)),
            EventMapKey(EventType.NOTE, grace),
            EventMapKey(EventType.NOTE, ea(1))
        )
        // Sorted, the keys come out in the reverse of this list: bar 1 at offset 0, then the grace
        // key, then at the crotchet stave (1, 1) voice 1, voice 2, stave (1, 2), and bar 2 last.
        assertEquals(keys.reversed(), keys.sorted())
    }

    @Test
    fun anEventMapHoldsOneEventOfATypeAtAnAddress() {
        val first = Event(EventType.DYNAMIC, paramMapOf(EventParam.TYPE to "p"))
        val second = Event(EventType.DYNAMIC, paramMapOf(EventParam.TYPE to "f"))
        // A second DYNAMIC at the same address takes the place of the first, while a TEMPO there
        // stands beside it, because the map keys on type and address together.
        val map = EventMap().putEvent(ea(1), first).putEvent(ea(1), second)
            .putEvent(ea(1), Event(EventType.TEMPO))
        assertEquals(mapOf(EventMapKey(EventType.DYNAMIC, ea(1)) to second, EventMapKey(EventType.TEMPO, ea(1)) to Event(EventType.TEMPO)), map.events)
        // Deleting by address and type takes out only the DYNAMIC and leaves the TEMPO.
        assertEquals(setOf(EventType.TEMPO), map.deleteEvent(ea(1), EventType.DYNAMIC).events.keys.map { it.eventType }.toSet())
    }
}
