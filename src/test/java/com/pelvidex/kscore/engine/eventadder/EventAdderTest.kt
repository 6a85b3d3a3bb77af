/*
 * Drives the sub-adders directly and checks how adding, deleting and changing events reshape a
 * Score. Each helper gets the adder and destination for an event type from subAdderFor and calls
 * it. The call returns an ASResult: a Right holding the new score, a Left on failure, or a
 * Warning. The tests cover rests the DSL fills in, the level an event is stored at, replacement,
 * deletion, line events with start and end, and chord decorations kept as params of the chord's
 * DURATION event. They also cover stave changes from PART events, hidden time signatures, place
 * holders, breaks and tuplets.
 */
package com.pelvidex.kscore.engine.eventadder

import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.addEvent
import com.pelvidex.kscore.engine.dsl.AccidentalScore
import com.pelvidex.kscore.engine.dsl.AllCrotchetsPart
import com.pelvidex.kscore.engine.dsl.GrandStavePart
import com.pelvidex.kscore.engine.dsl.SimpleQuaversBar
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.duration.minim
import com.pelvidex.kscore.engine.duration.quaver
import com.pelvidex.kscore.engine.eventadder.subadders.ChordDecoration
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.BowingType
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.DurationType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Ornament
import com.pelvidex.kscore.engine.types.OrnamentType
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.TimeSignatureType
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf
import com.pelvidex.kscore.engine.core.score.VoiceMap
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.dsl.rest
import com.pelvidex.kscore.engine.eventadder.util.tidy
import org.apache.commons.math3.fraction.Fraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class EventAdderTest {
    private val stave1 = StaveId(1, 1)
    /**
     * An address on stave 1 in voice 1, where the DSL's notes are found.
     */
    private fun at(bar: Int, offset: Fraction = Fraction.ZERO) = ea(bar, offset).copy(staveId = stave1, voice = 1)

    /**
     * The three helpers below differ only in which adder method they call for the type.
     */
    private fun Score.add(type: EventType, params: Map<EventParam, Any?>, address: EventAddress) =
        subAdderFor(type).let { (adder, destination) -> adder.addEvent(this, destination, type, params, address) }

    private fun Score.delete(type: EventType, address: EventAddress, params: Map<EventParam, Any?> = paramMapOf()) =
        subAdderFor(type).let { (adder, destination) -> adder.deleteEvent(this, destination, type, params, address) }

    private fun <T> Score.set(type: EventType, param: EventParam, value: T, address: EventAddress) =
        subAdderFor(type).let { (adder, destination) -> adder.setParam(this, destination, type, param, value, address) }

    /**
     * When rightOrNull gives null, the test fails with the whole result in the message.
     */
    private fun <R> ASResult<Failure, R>.get(): R = rightOrNull() ?: throw AssertionError("failed: $this")

    /**
     * Reads the DURATION events of one bar on stave 1, from its start to two minims later, as
     * offset-to-duration pairs.
     */
    private fun Score.durations(bar: Int) = getEventsForStave(stave1, listOf(EventType.DURATION), ea(bar), ea(bar, minim().add(minim())))
        .map { it.key.eventAddress.offset to it.value.getParam<Fraction>(EventParam.DURATION) }

    @Test
    fun theDslFillsWhatTheNotesLeaveOfABarWithRests() {
        // AccidentalScore's bar 1 reads crotchet, minim, crotchet at offsets 0, 1/4 and 3/4, so
        // the durations meet end to end and fill the bar.
        val accidental = score(score = AccidentalScore)
        assertEquals(listOf(Fraction(0) to crotchet(), crotchet() to minim(), Fraction(3, 4) to crotchet()), accidental.durations(1))
        // The G sharp note keeps its accidental both in its pitch and in a separate ACCIDENTAL
        // param.
        assertEquals(Pitch(NoteLetter.G, Accidental.SHARP), accidental.getEvent(EventType.NOTE, at(1))?.getParam(EventParam.PITCH))
        assertEquals(Accidental.SHARP, accidental.getEvent(EventType.NOTE, at(1))?.getParam(EventParam.ACCIDENTAL))
        // The quavers fill half the bar, and the other half comes back as two crotchets, the one
        // at 3/4 a rest.
        val quavers = score { part { stave { bar(SimpleQuaversBar) } } }
        assertEquals(DurationType.REST, quavers.getEvent(EventType.DURATION, at(1, Fraction(3, 4)))?.subType)
        assertEquals(listOf(quaver(), quaver(), quaver(), quaver(), crotchet(), crotchet()), quavers.durations(1).map { it.second })
        // A GrandStavePart gives its part two staves.
        assertEquals(2, score { part(GrandStavePart(3)) }.numStaves(1))
    }

    @Test
    fun eventsGoToTheirLevelAndComeBackReplacedOrDeleted() {
        val base = score { part(AllCrotchetsPart(2)) }
        // A dynamic with a String type, added with Score.addEvent instead of through a sub-adder.
        val dynamic = Event(EventType.DYNAMIC, paramMapOf(EventParam.TYPE to "p"))
        val withDynamic = base.addEvent(dynamic, at(2))!!
        // Though it is added in voice 1, it is found at voice 0, so dynamics are stored for the
        // stave, not the voice.
        assertEquals(dynamic, withDynamic.getEvent(EventType.DYNAMIC, at(2).copy(voice = 0)))
        // Adding a second dynamic at the same place replaces the first, so only one remains.
        val replaced = withDynamic.add(EventType.DYNAMIC, paramMapOf(EventParam.TYPE to "f"), at(2)).get()
        assertEquals(1, replaced.getEvents(EventType.DYNAMIC)?.size)
        // an up/down item turned over moves below the stave
        val below = replaced.set(EventType.DYNAMIC, EventParam.IS_UP, false, at(2)).get()
        assertEquals("f", below.getEvent(EventType.DYNAMIC, at(2).copy(upDown = 1))?.subType)
        // Deleting it at its new address leaves no dynamic; a null map and an empty map both pass.
        assertNull(below.delete(EventType.DYNAMIC, at(2).copy(upDown = 1)).get().getEvents(EventType.DYNAMIC)?.values?.firstOrNull())
        // a moved item's offsets add up
        val title = base.add(EventType.TITLE, paramMapOf(EventParam.TEXT to "T"), ez(0)).get()
            .set(EventType.TITLE, EventParam.HARD_START, Coord(1, 2), ez(0)).get()
            .set(EventType.TITLE, EventParam.HARD_START, Coord(3, 4), ez(0)).get()
        // HARD_START values add up instead of replacing each other: (1, 2) then (3, 4) gives (4,
        // 6).
        assertEquals(Coord(4, 6), title.getParam(EventType.TITLE, EventParam.HARD_START, ez(0)))
        // The score's title property reads the text of the TITLE event.
        assertEquals("T", title.title)
    }

    @Test
    fun failuresComeBackAsLeftsAndLeaveTheScore() {
        val base = score { part(AllCrotchetsPart(1)) }
        // Each call targets something absent: no dynamic to turn over, no slur to delete, a bar
        // past the one-bar score, and an offset of 1/8 between crotchets where no chord stands.
        assertTrue(base.set(EventType.DYNAMIC, EventParam.IS_UP, false, at(1)) is Left)
        assertTrue(base.delete(EventType.SLUR, at(1)) is Left)
        assertTrue(base.add(EventType.DYNAMIC, paramMapOf(), at(5)) is Left)
        assertTrue(base.add(EventType.BOWING, paramMapOf(EventParam.TYPE to BowingType.UP), at(1, Fraction(1, 8))) is Left)
        // Score.addEvent reports failure as null instead of a Left; here it is a clef in bar 3 of
        // a one-bar score.
        assertNull(base.addEvent(Event(EventType.CLEF), at(3)))
    }

    @Test
    fun tempoNeedsABeatAndItsFirstOneIsOnlyHidden() {
        val base = score { part(AllCrotchetsPart(2)) }
        // A BPM of 0 is accepted but changes nothing, so the result equals the score it started
        // from.
        assertEquals(base, base.add(EventType.TEMPO, paramMapOf(EventParam.BPM to 0), ez(1)).get())
        val tempos = base.add(EventType.TEMPO, paramMapOf(EventParam.BPM to 120), ez(1)).get()
            .add(EventType.TEMPO, paramMapOf(EventParam.BPM to 90), ez(2)).get()
        // After both deletes, the tempo at bar 1's start is still there, marked hidden, and the
        // bar 2 tempo is gone. The first delete names an address a crotchet into bar 1, not the
        // tempo's own address.
        val deleted = tempos.delete(EventType.TEMPO, ez(1, crotchet())).get().delete(EventType.TEMPO, ez(2)).get()
        assertEquals(true, deleted.getParam(EventType.TEMPO, EventParam.HIDDEN, ez(1)))
        assertNull(deleted.getEvent(EventType.TEMPO, ez(2)))
    }

    @Test
    fun linesRunFromStartToEndAndAreNotAddedTwice() {
        val base = score { part(GrandStavePart(2)) }
        // With IS_UP false the slur goes below the stave, so both of its events are stored at
        // upDown 1.
        val params = paramMapOf(EventParam.IS_UP to false)
        // addEventRange writes a start event at the first address and an end event at the second.
        val slurred = subAdderFor(EventType.SLUR).let { (adder, destination) ->
            adder.addEventRange(base, destination, EventType.SLUR, params, at(1), at(2))
        }.get()
        // END is false on the start event and true on the end event.
        assertEquals(listOf(false, true), slurred.getEvents(EventType.SLUR)!!.values.map { it.getParam<Boolean>(EventParam.END) })
        assertTrue(slurred.getEvents(EventType.SLUR)!!.keys.all { it.eventAddress.upDown == 1 })
        // Adding a slur start again where one already begins gives a Warning instead of a Right.
        assertTrue(slurred.add(EventType.SLUR, params + (EventParam.END to false), at(1)) is Warning<*, *>)
        // a pedal goes under the part's last stave
        val pedal = base.add(EventType.PEDAL, paramMapOf(), at(1)).get()
        // The pedal is given on stave 1 of the two-stave part but is stored on stave 2, the part's
        // last stave.
        assertEquals(StaveId(1, 2), pedal.getEvents(EventType.PEDAL)!!.keys.single().eventAddress.staveId)
    }

    @Test
    fun chordDecorationsAreKeptOnTheChord() {
        val base = score { part(AllCrotchetsPart(1)) }
        // The second crotchet of bar 1.
        val chord = at(1, crotchet())
        val bowed = base.add(EventType.BOWING, paramMapOf(EventParam.TYPE to BowingType.UP), chord).get()
        // A bowing is not kept as its own event. It is stored as a ChordDecoration list in the
        // BOWING param of the chord's DURATION event.
        assertEquals(ChordDecoration(items = listOf(BowingType.UP)), bowed.getParam(EventType.DURATION, EventParam.BOWING, chord))
        // Deleting the bowing removes the param altogether instead of leaving an empty decoration.
        assertNull(bowed.delete(EventType.BOWING, chord).get().getParam(EventType.DURATION, EventParam.BOWING, chord))
        val ornamented = base.add(EventType.ORNAMENT, paramMapOf(EventParam.TYPE to OrnamentType.TRILL), chord).get()
            .set(EventType.ORNAMENT, EventParam.TYPE, OrnamentType.TURN, chord).get()
        // Setting the type replaces the trill with a turn, so the decoration still holds one item.
        assertEquals(ChordDecoration(items = listOf(Ornament(OrnamentType.TURN))), ornamented.getParam(EventType.DURATION, EventParam.ORNAMENT, chord))
        val tremolo = base.add(EventType.TREMOLO, paramMapOf(EventParam.TREMOLO_BEATS to quaver()), chord).get()
        // A tremolo of zero beats counts as no tremolo, and the param is removed.
        assertNull(tremolo.set(EventType.TREMOLO, EventParam.TREMOLO_BEATS, Fraction.ZERO, chord).get()
            .getParam(EventType.DURATION, EventParam.TREMOLO_BEATS, chord))
    }

    @Test
    fun partsSoloMuteAndTakeAStavePerClefWhileAnInstrumentChangeSetsClefsFromItsPlace() {
        val base = score { part(AllCrotchetsPart(1)); part(AllCrotchetsPart(1)) }
        // A stave number of 0 addresses the part itself, where the PART params are read.
        val part1 = ez(0).copy(staveId = StaveId(1, 0))
        val part2 = ez(0).copy(staveId = StaveId(2, 0))
        // Soloing part 1 sets MUTE on the other part and leaves part 1 unmuted.
        val soloed = base.set(EventType.PART, EventParam.SOLO, true, part1).get()
        assertEquals(true, soloed.getParam(EventType.PART, EventParam.MUTE, part2))
        assertEquals(false, soloed.getParam(EventType.PART, EventParam.MUTE, part1))
        // Adding part 2 again with two clefs gives it one stave per clef, while part 1 keeps one
        // stave.
        val piano = base.add(EventType.PART, paramMapOf(EventParam.CLEF to listOf(ClefType.TREBLE, ClefType.BASS)), part2).get()
        assertEquals(listOf(1, 2), listOf(piano.numStaves(1), piano.numStaves(2)))
        // One clef brings part 2 back to one stave.
        assertEquals(1, piano.add(EventType.PART, paramMapOf(EventParam.CLEF to listOf(ClefType.BASS)), part2).get().numStaves(2))
        // An address a crotchet into bar 1 of part 2, for an instrument change inside the score.
        val change = ez(1, crotchet()).copy(staveId = StaveId(2, 0))
        // Away from the part's start, the change keeps the two staves and sets a bass clef on
        // stave 1 at the change's own address.
        val cello = piano.add(EventType.PART, paramMapOf(EventParam.NAME to "Cello", EventParam.CLEF to listOf(ClefType.BASS)), change).get()
        assertEquals(2, cello.numStaves(2))
        assertEquals(ClefType.BASS, cello.getEvent(EventType.CLEF, change.copy(staveId = StaveId(2, 1)))?.subType)
    }

    @Test
    fun barsTakeTheLengthOfAHiddenTimeSignature() {
        val base = score { part(AllCrotchetsPart(2)) }
        // A hidden 1/4 time signature at bar 1 shortens that bar only.
        val upbeat = base.add(EventType.HIDDEN_TIME_SIGNATURE, paramMapOf(EventParam.NUMERATOR to 1,
            EventParam.DENOMINATOR to 4, EventParam.TYPE to TimeSignatureType.CUSTOM), ez(1)).get()
        // Bar 1 now holds a single crotchet, while bar 2 keeps its four.
        assertEquals(listOf(Fraction(0) to crotchet()), upbeat.durations(1))
        assertEquals(4, upbeat.durations(2).size)
        val placeHolder = base.add(EventType.PLACE_HOLDER, paramMapOf(), at(2, Fraction(3, 4))).get()
        // A place holder at 3/4 runs to the end of the bar: 1 − 3/4 = 1/4, a crotchet.
        assertEquals(crotchet(), placeHolder.getParam(EventType.PLACE_HOLDER, EventParam.REAL_DURATION, at(2, Fraction(3, 4))))
        // it lasts to the next item in its own bar, whatever a later bar holds
        val minims = score { part { stave { bar { voiceMap { repeat(4) { note(NoteLetter.C) } } }
            bar { voiceMap { repeat(2) { note(NoteLetter.C, duration = minim()) } } } } } }
        // At 1/8 the next item is the crotchet at 1/4, so the place holder lasts 1/4 − 1/8 = 1/8,
        // however long the minims in bar 2 are.
        val early = minims.add(EventType.PLACE_HOLDER, paramMapOf(), at(1, Fraction(1, 8))).get()
        assertEquals(Fraction(1, 8), early.getParam(EventType.PLACE_HOLDER, EventParam.REAL_DURATION, at(1, Fraction(1, 8))))
        // in single-part mode a break belongs to the part shown
        val broken = base.copy(selected = 1).add(EventType.BREAK, paramMapOf(), ez(2)).get()
        assertEquals(StaveId(1, 0), broken.getEvents(EventType.BREAK)!!.keys.single().eventAddress.staveId)
    }

    @Test
    fun aTupletFitsItsNotesInTheTimeOfAPowerOfTwoAndDeletedGivesThemBack() {
        val quavers = score { part { stave { bar(SimpleQuaversBar) } } }
        // A triplet with its bracket shown, starting at bar 1's first quaver.
        val triplet = quavers.add(EventType.TUPLET, paramMapOf(EventParam.NUMERATOR to 3, EventParam.HIDDEN to false), at(1)).get()
        // Three notes in the time of two quavers, a crotchet, take 1/4 ÷ 3 = 1/12 each.
        val third = Fraction(1, 12)
        // The bar now adds up to 3 × 1/12 + 1/8 + 1/8 + 1/4 + 1/4 = 1, so the durations still fill
        // it exactly.
        assertEquals(listOf(Fraction(0) to third, third to third, Fraction(1, 6) to third, crotchet() to quaver(),
            Fraction(3, 8) to quaver(), minim() to crotchet(), Fraction(3, 4) to crotchet()), triplet.durations(1))
        assertEquals(NoteLetter.D, triplet.getEvent(EventType.NOTE, at(1, third))?.getParam<Pitch>(EventParam.PITCH)?.noteLetter)
        // hiding the bracket leaves the notes as they are; deleting the tuplet gives the quavers back
        val hidden = triplet.set(EventType.TUPLET, EventParam.HIDDEN, true, at(1)).get()
        assertEquals(triplet.durations(1), hidden.durations(1))
        // Deleting the tuplet gives back a score equal to the original quavers.
        assertEquals(quavers, hidden.delete(EventType.TUPLET, at(1)).get())
        // a voice left with a gap no note values add up to is filled with one rest of its length
        val tidied = VoiceMap(TimeSignature(4, 4), EventMap().putEvent(ez(0), rest(Fraction(7, 24)))).tidy().get()
        // The 7/24 rest stays, and the remaining 1 − 7/24 = 17/24 follows as one rest; toSortedMap
        // puts them in address order.
        assertEquals(listOf(Fraction(7, 24), Fraction(17, 24)), tidied.getEvents(EventType.DURATION)!!.toSortedMap().values
            .map { it.getParam<Fraction>(EventParam.DURATION) })
        // none where the bar's notes run out or would leave a gap no rests can fill
        listOf(Fraction(1, 2), crotchet()).forEach {
            // At 1/2 and at 1/4 no tuplet can be made, and the adder answers with a Left.
            assertTrue(quavers.add(EventType.TUPLET, paramMapOf(EventParam.NUMERATOR to 3), at(1, it)) is Left)
        }
    }
}
