/*
 * Lays out small scores built with the score DSL and checks, through the pages, lines and area
 * tree a Layout makes and the draws a RecordingFactory notes, where bars, notes, marks, labels and
 * joins end up. Helpers put events into a score either straight in (with) or through the sub-adder
 * for their type (add). Other helpers find where a note is drawn, which side of the first stave an
 * item stands on, and the bars on each line. Most tests build a Layout 2000 wide, call drawPage
 * for page 1 so the factory notes its draws, and then count glyphs by key or text. Draws pile up
 * in the one factory, so tests that draw twice clear them between layouts.
 */
package com.pelvidex.kscore.engine.core.layout

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.Location
import com.pelvidex.kscore.api.NoteInputDescriptor
import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.ImageArgs
import com.pelvidex.kscore.engine.core.area.factory.TextArgs
import com.pelvidex.kscore.engine.core.area.factory.BeamArgs
import com.pelvidex.kscore.engine.core.area.factory.DiagonalArgs
import com.pelvidex.kscore.engine.core.area.factory.DotArgs
import com.pelvidex.kscore.engine.core.area.factory.LineArgs
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.core.representation.TEXT_SIZE
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.addEvent
import com.pelvidex.kscore.engine.dsl.GrandStavePart
import com.pelvidex.kscore.engine.dsl.SimpleQuaversBar
import com.pelvidex.kscore.engine.dsl.VoiceMapBuilder
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.duration.dot
import com.pelvidex.kscore.engine.duration.quaver
import com.pelvidex.kscore.engine.eventadder.rightOrNull
import com.pelvidex.kscore.engine.eventadder.subAdderFor
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.ArticulationType
import com.pelvidex.kscore.engine.types.BowingType
import com.pelvidex.kscore.engine.types.OrnamentType
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.GraceType
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf
import org.apache.commons.math3.fraction.Fraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LayoutTest {
    /**
     * The first stave's id, copied into the addresses of events that belong to a stave or a voice.
     */
    private val stave1 = StaveId(1, 1)
    /**
     * Every Layout in a test draws into this factory, and its draws list grows until it is
     * cleared.
     */
    private val factory = RecordingFactory()

    /**
     * One part with one stave and the given number of bars, each holding four C crotchets in one
     * voice.
     */
    private fun crotchets(bars: Int) = score { part { stave { repeat(bars) { bar { voiceMap { repeat(4) { note(NoteLetter.C) } } } } } } }

    /**
     * Puts the event straight into the score; addEvent's null result on failure makes the !! throw
     * and fails the test.
     */
    private fun Score.with(eventType: EventType, address: EventAddress, vararg params: Pair<EventParam, Any?>) =
        addEvent(Event(eventType, paramMapOf(*params)), address)!!

    /**
     * Goes through the sub-adder for the type, adding one event or, when end is given, a range
     * from address to end; a result with no right value fails the !!.
     */
    private fun Score.add(type: EventType, address: EventAddress, vararg params: Pair<EventParam, Any?>, end: EventAddress? = null) =
        subAdderFor(type).let { (adder, destination) ->
            if (end == null) adder.addEvent(this, destination, type, paramMapOf(*params), address)
            else adder.addEventRange(this, destination, type, paramMapOf(*params), address, end)
        }.rightOrNull()!!

    /**
     * The side of the first stave each selectable item of the type stands on (-1 above, 1 below,
     * 0 across it), checking that a tap on its middle selects it.
     */
    private fun Layout.sides(type: EventType): List<Int> {
        val page = pages.first()
        val origin = page.lines.first().origin
        val sides = mutableListOf<Int>()
        // The walk hands over each area with the point it is drawn at and its event address.
        page.area.walk { area, at, address ->
            if (area.event?.eventType == type && area.addressRequirement == AddressRequirement.EVENT) {
                // A tap at this point within the area must select an item of the same type and
                // address, so layout and hit testing have to agree.
                val middle = Location(1, at.x + (area.left + area.width) / 2, at.y + (area.top + area.height) / 2)
                assertTrue(itemsAt(middle).any { it.event.eventType == type && it.eventAddress == address })
                sides += when {
                    // Above is -1 when the area's bottom is at or over the first line's origin y;
                    // below is 1 when its top is at or under origin y plus STAVE_HEIGHT; anything
                    // overlapping the stave is 0.
                    at.y + area.height <= origin.y -> -1
                    at.y + area.top >= origin.y + STAVE_HEIGHT -> 1
                    else -> 0
                }
            }
        }
        return sides
    }

    /**
     * One list per line, on every page, of its bar numbers in the order of its bar map.
     */
    private fun Layout.bars() = pages.flatMap { page -> page.lines.map { it.positions.bars.keys.toList() } }

    /** Where the note at the address is drawn, from its stave line's origin. */
    private fun Layout.noteAt(address: EventAddress): Coord {
        var found: Coord? = null
        pages.forEach { page ->
            page.area.walk { area, at, eventAddress ->
                if (area.event?.eventType == EventType.NOTE && eventAddress == address) {
                    // Offsets are taken from the first line holding the address, so y is the
                    // note's height from that stave's origin, where larger is lower.
                    val line = page.lines.first { it.holds(address) }
                    found = Coord(at.x - line.origin.x, at.y - line.origin.y)
                }
            }
        }
        // Throws and fails the test if no note area carries the address.
        return found!!
    }

    @Test
    fun barsGoIntoJustifiedLinesOfSlicesDownThePages() {
        // Eight bars of crotchets at width 2000 fit on one page but need more than one line.
        val layout = Layout(crotchets(8), factory, 2000)
        val lines = layout.pages.single().lines
        assertEquals((1..8).toList(), layout.bars().flatten())
        assertTrue(lines.size > 1)
        // Bar 1's slices start at each crotchet: 0, 1/4, 1/2 and 3/4.
        assertEquals(listOf(Fraction(0), Fraction(1, 4), Fraction(1, 2), Fraction(3, 4)), lines[0].positions.slices[1]!!.map { it.first })
        // every line but the last is stretched to the page's width less its margins
        assertEquals(2000 - 2 * MARGIN, lines.first().positions.endBars)
        assertTrue(lines.last().positions.endBars < 2000 - 2 * MARGIN)
        // lines of the bars the option asks for
        val fixed = crotchets(8).with(EventType.OPTION, eZero().copy(staveId = stave1), EventParam.OPTION_BARS_PER_LINE to 4)
        assertEquals(listOf((1..4).toList(), (5..8).toList()), Layout(fixed, factory, 2000).bars())
        // on a narrow page a bar fills a line and the lines run onto a second page
        val narrow = Layout(crotchets(8), factory, 1000)
        assertEquals(2, narrow.pages.size)
        assertEquals((1..8).map { listOf(it) }, narrow.bars())
    }

    @Test
    fun notesStandByTheirPitchAndClefWithTheAccidentalsTheKeyAndBarNeed() {
        val base = score {
            part {
                stave {
                    // Bar 1 holds C, F#, F#, F and bar 2 C, F#, F, so bar 2 has only three
                    // crotchets.
                    bar { voiceMap { note(NoteLetter.C); repeat(2) { note(NoteLetter.F, accidental = Accidental.SHARP) }; note(NoteLetter.F) } }
                    bar { voiceMap { note(NoteLetter.C); note(NoteLetter.F, accidental = Accidental.SHARP); note(NoteLetter.F) } }
                }
            }
        }
        // The key of one sharp comes in at bar 2 through ez(2), and the bass clef at bar 2 on
        // stave 1 alone.
        val layout = Layout(
            base.with(EventType.KEY_SIGNATURE, ez(2), EventParam.SHARPS to 1)
                .with(EventType.CLEF, ea(2).copy(staveId = stave1), EventParam.TYPE to ClefType.BASS), factory, 2000
        )
        layout.drawPage(1, null, null, null, null)
        // middle C on a ledger line below the treble stave, and above the bass stave
        assertEquals(90, layout.noteAt(ea(1).copy(staveId = stave1, voice = 1)).y)
        // The same C stands 120 higher, 90 - (-30), under the bass clef.
        assertEquals(-30, layout.noteAt(ea(2).copy(staveId = stave1, voice = 1)).y)
        // ledger lines: one under middle C in the treble; in the bass one over it and two over each F
        assertEquals(6, factory.draws.count { (it.args as? LineArgs)?.length == 30 })
        assertEquals(1, factory.glyphs("clef_treble").size)
        assertEquals(1, factory.glyphs("clef_bass").size)
        // The time signature is drawn as two fours.
        assertEquals(2, factory.glyphs("number_four").size)
        // bar 1: the first F# and the F after them; bar 2: the key's sharp and the F natural
        assertEquals(2, factory.glyphs("accidental_sharp").size)
        assertEquals(2, factory.glyphs("accidental_natural").size)
        // The three crotchets of bar 2 leave one crotchet's rest.
        assertEquals(1, factory.glyphs("rest_crotchet").size)
    }

    @Test
    fun quaversOfABeatAreBeamedOthersFlaggedAndTiesRunToTheNextNote() {
        val base = score {
            part {
                stave {
                    bar {
                        voiceMap {
                            // Four quavers, then a dotted crotchet and a quaver: 4 × 1/8 + 3/8 +
                            // 1/8 = 1, a full bar.
                            listOf(NoteLetter.C, NoteLetter.D, NoteLetter.E, NoteLetter.F).forEach { note(it, 5, quaver()) }
                            note(NoteLetter.C, 5, crotchet().dot(1))
                            note(NoteLetter.D, 5, quaver())
                        }
                    }
                }
            }
        }
        // The tie starts at the dotted crotchet at offset 1/2 and runs to the D after it.
        val tied = ea(1, Fraction(1, 2)).copy(staveId = stave1, voice = 1)
        val layout = Layout(base.with(EventType.TIE, tied), factory, 2000)
        layout.drawPage(1, null, null, null, null)
        // The four quavers beam in pairs, one per crotchet beat, giving two beams, and the last
        // quaver, alone in its beat, draws the single flag.
        assertEquals(2, factory.draws.count { it.args is BeamArgs })
        assertEquals(1, factory.glyphs("tail_down_stem").size)
        // The dotted crotchet's one dot.
        assertEquals(1, factory.draws.count { it.args is DotArgs })
        // A tap 40 to the right and 20 down from the tied note's location hits the tie before any
        // other item.
        val tie = layout.itemsAt(layout.getLocation(tied)!!.let { it.copy(x = it.x + 40, y = it.y + 20) }).first()
        assertEquals(EventType.TIE, tie.event.eventType)
    }

    @Test
    fun chordMarksAndSlursStandOnTheirSideOfTheStaveAndSelectAsTheirEvents() {
        // An address on stave 1, voice 1, at the offset in the bar.
        fun at(offset: Fraction, bar: Int = 1) = ea(bar, offset).copy(staveId = stave1, voice = 1)
        val marked = crotchets(2)
            .add(EventType.ARTICULATION, at(Fraction.ZERO), EventParam.TYPE to ArticulationType.ACCENT)
            .add(EventType.BOWING, at(crotchet()), EventParam.TYPE to BowingType.UP, EventParam.IS_UP to true)
            .add(EventType.ORNAMENT, at(Fraction(1, 2)), EventParam.TYPE to OrnamentType.TRILL)
            .add(EventType.FINGERING, at(Fraction(3, 4)), EventParam.TYPE to 3)
            .add(EventType.TREMOLO, at(Fraction(3, 4)), EventParam.TREMOLO_BEATS to Fraction(1, 16))
            .add(EventType.SLUR, at(Fraction.ZERO), EventParam.IS_UP to false, end = at(Fraction(1, 2), 2))
        val layout = Layout(marked, factory, 2000)
        layout.drawPage(1, null, null, null, null)
        // The message argument names whichever glyph gave the wrong count.
        listOf("articulation_accent", "bowing_up_upstem", "ornament_trill").forEach { assertEquals(it, 1, factory.glyphs(it).size) }
        assertEquals(1, factory.draws.count { (it.args as? TextArgs)?.text == "3" })
        // Each mark stands once above the stave, and a tap on its middle selects it.
        assertEquals(listOf(-1), layout.sides(EventType.ARTICULATION))
        assertEquals(listOf(-1), layout.sides(EventType.BOWING))
        assertEquals(listOf(-1), layout.sides(EventType.ORNAMENT))
        assertEquals(listOf(-1), layout.sides(EventType.FINGERING))
        // a semiquaver tremolo: two strokes on the crotchet's stem
        assertEquals(listOf(0), layout.sides(EventType.TREMOLO))
        assertEquals(2, factory.draws.count { it.args is DiagonalArgs })
        // the slur runs under both bars, as one line where they share a line
        assertEquals(listOf(1), layout.sides(EventType.SLUR))
    }

    @Test
    fun staveMarksTempoBreaksBarlinesRepeatsAndClefChangesAreDrawnInPlace() {
        // Bar 1 on stave 1, used for the marks that belong to the stave.
        val stave = ea(1).copy(staveId = stave1)
        val marked = crotchets(2)
            .add(EventType.HARMONY, stave, EventParam.TONE to Pitch(NoteLetter.C), EventParam.QUALITY to "m7", EventParam.ROOT to Pitch(NoteLetter.G))
            .add(EventType.TEMPO, ez(2), EventParam.DURATION to crotchet(), EventParam.BPM to 96)
            .add(EventType.TEMPO_TEXT, ez(1), EventParam.TEXT to "Allegro")
            .add(EventType.OCTAVE, stave, EventParam.TYPE to -8, end = ea(2).copy(staveId = stave1))
            .add(EventType.PEDAL, stave, EventParam.TYPE to false, end = ea(2, crotchet()).copy(staveId = stave1))
            .add(EventType.BREAK, ez(2), EventParam.TYPE to true)
            .add(EventType.BAR, ez(1), EventParam.TYPE to "repeat_end")
            .add(EventType.REPEAT_BAR, ez(2), EventParam.TYPE to 1)
            .add(EventType.CLEF, ea(2, Fraction(1, 2)).copy(staveId = stave1), EventParam.TYPE to ClefType.BASS)
        val layout = Layout(marked, factory, 2000)
        layout.drawPage(1, null, null, null, null)
        // The harmony of C, m7 and G is drawn as "Cm7/G", and the tempo of crotchet = 96 as a
        // crotchet glyph with the text "= 96".
        listOf("Cm7/G", "= 96", "Allegro").forEach { text -> assertEquals(text, 1, factory.draws.count { (it.args as? TextArgs)?.text == text }) }
        // The octave of -8 draws as 8mb, the pedal as its start and star, and the BREAK of TYPE
        // true as a page break.
        listOf("note_crotchet", "octave_8mb", "pedal_start", "pedal_star", "break_page").forEach { assertEquals(it, 1, factory.glyphs(it).size) }
        assertEquals(listOf(-1), layout.sides(EventType.HARMONY))
        assertEquals(listOf(-1), layout.sides(EventType.TEMPO_TEXT))
        assertEquals(listOf(-1), layout.sides(EventType.TEMPO))
        assertEquals(listOf(-1), layout.sides(EventType.BREAK))
        assertEquals(listOf(1), layout.sides(EventType.OCTAVE))
        assertEquals(listOf(1), layout.sides(EventType.PEDAL))
        // the repeat's barline and the repeat bar's sign, across the stave
        assertEquals(listOf(0, 0), listOf(EventType.BAR, EventType.REPEAT_BAR).flatMap { layout.sides(it) })
        // a clef within bar 2 before its third crotchet: middle C above the stave from there on
        assertEquals(1, factory.glyphs("clef_bass").size)
        // Bar 2's second crotchet is still in the treble, 90 below the origin, while the third,
        // after the clef, is 30 above it.
        assertEquals(90, layout.noteAt(ea(2, Fraction(1, 4)).copy(staveId = stave1, voice = 1)).y)
        assertEquals(-30, layout.noteAt(ea(2, Fraction(1, 2)).copy(staveId = stave1, voice = 1)).y)
        // two repeat dots each for the barline and the repeat bar's sign
        assertEquals(4, factory.draws.count { it.args is DotArgs })
        // no chord symbols while the option is off
        factory.draws.clear()
        // With OPTION_HARMONY false no chord symbol is drawn.
        Layout(marked.with(EventType.OPTION, eZero().copy(staveId = stave1), EventParam.OPTION_HARMONY to false), factory, 2000)
            .drawPage(1, null, null, null, null)
        assertEquals(0, factory.draws.count { (it.args as? TextArgs)?.text == "Cm7/G" })
    }

    @Test
    fun partLabelsStandBeforeTheFirstSystemAndAbbreviationsBeforeTheOthersSettingThemIn() {
        // The part's label and abbreviation come on a PART event addressed to StaveId(1, 0).
        val named = crotchets(4).with(EventType.PART, eZero().copy(staveId = StaveId(1, 0)), EventParam.LABEL to "Flute", EventParam.ABBREVIATION to "Fl.")
        // Two bars a line, so the four bars make two lines, plus any more options passed in.
        fun Score.options(vararg params: Pair<EventParam, Any?>) =
            with(EventType.OPTION, eZero().copy(staveId = stave1), EventParam.OPTION_BARS_PER_LINE to 2, *params)
        // Each line's start, measured from the page's left margin.
        fun Layout.lineStarts() = pages.single().lines.map { it.origin.x - MARGIN }
        fun drawn(text: String) = factory.draws.filter { (it.args as? TextArgs)?.text == text }.map { it.at.x - MARGIN }
        // With neither part names option on, both lines start at the margin.
        assertEquals(listOf(0, 0), Layout(named.options(), factory, 2000).lineStarts())
        val layout = Layout(named.options(EventParam.OPTION_PART_NAMES_PIECE to true, EventParam.OPTION_PART_NAMES_STAVE to true), factory, 2000)
        layout.drawPage(1, null, null, null, null)
        // the text and two blocks before each line, which is stretched to the page's margin all the same
        assertEquals(listOf(5 * TEXT_SIZE / 2 + 2 * BLOCK_HEIGHT, 3 * TEXT_SIZE / 2 + 2 * BLOCK_HEIGHT), layout.lineStarts())
        assertEquals(listOf(0), drawn("Flute"))
        assertEquals(listOf(0), drawn("Fl."))
        // The first line still ends within one BLOCK_HEIGHT of the right margin in spite of its
        // later start.
        assertTrue(layout.pages.single().lines.first().let { it.origin.x - MARGIN + it.positions.endBars } in 2000 - 2 * MARGIN - BLOCK_HEIGHT..2000 - 2 * MARGIN)
        // abbreviations alone stand before the first system too
        factory.draws.clear()
        Layout(named.options(EventParam.OPTION_PART_NAMES_STAVE to true), factory, 2000).drawPage(1, null, null, null, null)
        // With only the stave option on, "Fl." is drawn at the margin before both systems.
        assertEquals(listOf(0, 0), drawn("Fl."))
    }

    @Test
    fun emptyStavesAreLeftOutOfTheSystemsAfterTheFirstWhereTheOptionIsOn() {
        fun VoiceMapBuilder.notes() = repeat(4) { note(NoteLetter.C) }
        val twoParts = score {
            // Part 1 has notes in bars 1 and 2 and is empty in bars 3 and 4, and part 2 is the
            // other way round, so at two bars a line each system has one empty stave.
            part { stave { repeat(2) { bar { voiceMap { notes() } } }; repeat(2) { bar { voiceMap { } } } } }
            part { stave { repeat(2) { bar { voiceMap { } } }; repeat(2) { bar { voiceMap { notes() } } } } }
        }.with(EventType.OPTION, eZero().copy(staveId = stave1), EventParam.OPTION_BARS_PER_LINE to 2)
        // The main number of each line's stave, in page order.
        fun Score.staves() = Layout(this, factory, 2000).pages.single().lines.map { it.positions.staveId.main }
        // Without hiding, both systems show both staves.
        assertEquals(listOf(1, 2, 1, 2), twoParts.staves())
        val hiding = twoParts.with(EventType.OPTION, eZero().copy(staveId = stave1), EventParam.OPTION_BARS_PER_LINE to 2,
            EventParam.OPTION_HIDE_EMPTY_STAVES to true)
        // With hiding on, the first system keeps both staves and the second drops part 1's empty
        // one.
        assertEquals(listOf(1, 2, 2), hiding.staves())
    }

    @Test
    fun aGrandStaveJoinBracesThePartsStavesLeftOfEachSystem() {
        // A two-stave grand stave part with a STAVE_JOIN of TYPE true at bar 1 of the first stave.
        val joined = score { part(GrandStavePart(2)) }.add(EventType.STAVE_JOIN, ea(1).copy(staveId = stave1), EventParam.TYPE to true)
        val layout = Layout(joined, factory, 2000)
        layout.drawPage(1, null, null, null, null)
        // One system, so one line per stave, top then bottom.
        val (top, bottom) = layout.pages.single().lines.map { it.origin }
        val brace = factory.glyphs("join_grand").single()
        // The brace spans from the top stave's top to the bottom stave's bottom: bottom origin y +
        // STAVE_HEIGHT - top origin y.
        assertEquals(bottom.y + STAVE_HEIGHT - top.y, (brace.args as ImageArgs).height)
        assertTrue(brace.at.x < top.x)
        // A tap 5 right of the brace's left edge, level with the top stave's bottom, selects the
        // join.
        assertEquals(EventType.STAVE_JOIN, layout.itemsAt(Location(1, brace.at.x + 5, top.y + STAVE_HEIGHT)).first().event.eventType)
    }

    @Test
    fun aTupletIsBracketedOverItsNotesWithItsNumberOrShowsTheNumberAloneWhenHidden() {
        val at = ea(1).copy(staveId = stave1, voice = 1)
        // A TUPLET with a numerator of 3 at the first note of a SimpleQuaversBar bar.
        val triplet = score { part { stave { bar(SimpleQuaversBar) } } }.add(EventType.TUPLET, at, EventParam.NUMERATOR to 3)
        fun Layout.tuplet(): Area {
            var found: Area? = null
            // Found by tag; if more than one area had the tag, the last in the walk would be kept.
            pages.first().area.walk { area, _, _ -> if (area.tag == "Tuplet") found = area }
            return found!!
        }
        val layout = Layout(triplet, factory, 2000)
        layout.drawPage(1, null, null, null, null)
        assertEquals(1, factory.glyphs("number_three").size)
        assertEquals(listOf(-1), layout.sides(EventType.TUPLET))
        // two lines and two hooks round the number, from the first note to the end of the third
        assertEquals(5, layout.tuplet().subAreas.size)
        // Three triplet quavers take 1/8 × 2/3 = 1/12 each, so the third starts at 2/12 = 1/6, and
        // the bracket reaches from the first note to there plus one BLOCK_HEIGHT.
        assertEquals(layout.getLocation(at.copy(offset = Fraction(1, 6)))!!.x - layout.getLocation(at)!!.x + BLOCK_HEIGHT, layout.tuplet().width)
        val hidden = triplet.add(EventType.TUPLET, at, EventParam.NUMERATOR to 3, EventParam.HIDDEN to true)
        // Added again with HIDDEN true, the tuplet keeps one sub-area, the number alone.
        assertEquals(1, Layout(hidden, factory, 2000).tuplet().subAreas.size)
    }

    @Test
    fun graceNotesStandSmallBeforeTheirNoteAndSelectAsNotesAndSmallNotesAreCueSize() {
        val at = ea(1).copy(staveId = stave1, voice = 1)
        // A KScore over one bar of crotchets, set with a callback that returns false.
        val kScore = KScore().apply { setScore(crotchets(1)) { _, _, _ -> false } }
        // MIDI note 62 is added at the marker as a quaver acciaccatura.
        kScore.addNoteAtMarker(NoteInputDescriptor(62, duration = quaver(), graceType = GraceType.ACCIACCATURA), 1)
        // The second crotchet, at offset 1/4, is marked SMALL.
        kScore.setParam(EventType.NOTE, EventParam.SMALL, true, at.copy(offset = crotchet()))
        val layout = Layout(kScore.score!!, factory, 2000)
        layout.drawPage(1, null, null, null, null)
        // The grace note has the main note's address with a grace offset of zero.
        val grace = layout.noteAt(at.copy(graceOffset = Fraction.ZERO))
        val note = layout.noteAt(at)
        // The grace head is 13 wide at cue size and ends before the main note.
        assertTrue(grace.x + 13 < note.x)
        // D a step above the C, its smaller head centred on its line
        assertEquals(note.y - 6, grace.y)
        val origin = layout.pages.single().lines.first().origin
        // A tap 6 in from the grace head's drawn corner returns the grace address, not the main
        // note's.
        assertEquals(at.copy(graceOffset = Fraction.ZERO), layout.itemsAt(Location(1, origin.x + grace.x + 6, origin.y + grace.y + 6)).first().eventAddress)
        // the grace note's head and the small crotchet's at cue size, and the grace quaver's flag
        assertEquals(2, factory.draws.count { (it.args as? ImageArgs)?.key == "tadpole_head" && (it.args as ImageArgs).height == 13 })
        assertEquals(1, factory.glyphs("tail_up_stem").size)
    }
}
