package com.pelvidex.kscore.engine.core.layout

import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.BeamArgs
import com.pelvidex.kscore.engine.core.area.factory.DotArgs
import com.pelvidex.kscore.engine.core.area.factory.LineArgs
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.addEvent
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.duration.dot
import com.pelvidex.kscore.engine.duration.quaver
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.Event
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
    private val stave1 = StaveId(1, 1)
    private val factory = RecordingFactory()

    private fun crotchets(bars: Int) = score { part { stave { repeat(bars) { bar { voiceMap { repeat(4) { note(NoteLetter.C) } } } } } } }

    private fun Score.with(eventType: EventType, address: EventAddress, vararg params: Pair<EventParam, Any?>) =
        addEvent(Event(eventType, paramMapOf(*params)), address)!!

    private fun Layout.bars() = pages.flatMap { page -> page.lines.map { it.positions.bars.keys.toList() } }

    /** Where the note at the address is drawn, from its stave line's origin. */
    private fun Layout.noteAt(address: EventAddress): Coord {
        var found: Coord? = null
        pages.forEach { page ->
            page.area.walk { area, at, eventAddress ->
                if (area.event?.eventType == EventType.NOTE && eventAddress == address) {
                    val line = page.lines.first { it.holds(address) }
                    found = Coord(at.x - line.origin.x, at.y - line.origin.y)
                }
            }
        }
        return found!!
    }

    @Test
    fun barsGoIntoJustifiedLinesOfSlicesDownThePages() {
        val layout = Layout(crotchets(8), factory, 2000)
        val lines = layout.pages.single().lines
        assertEquals((1..8).toList(), layout.bars().flatten())
        assertTrue(lines.size > 1)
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
                    bar { voiceMap { note(NoteLetter.C); repeat(2) { note(NoteLetter.F, accidental = Accidental.SHARP) }; note(NoteLetter.F) } }
                    bar { voiceMap { note(NoteLetter.C); note(NoteLetter.F, accidental = Accidental.SHARP); note(NoteLetter.F) } }
                }
            }
        }
        val layout = Layout(
            base.with(EventType.KEY_SIGNATURE, ez(2), EventParam.SHARPS to 1)
                .with(EventType.CLEF, ea(2).copy(staveId = stave1), EventParam.TYPE to ClefType.BASS), factory, 2000
        )
        layout.drawPage(1, null, null, null, null)
        // middle C on a ledger line below the treble stave, and above the bass stave
        assertEquals(90, layout.noteAt(ea(1).copy(staveId = stave1, voice = 1)).y)
        assertEquals(-30, layout.noteAt(ea(2).copy(staveId = stave1, voice = 1)).y)
        // ledger lines: one under middle C in the treble; in the bass one over it and two over each F
        assertEquals(6, factory.draws.count { (it.args as? LineArgs)?.length == 30 })
        assertEquals(1, factory.glyphs("clef_treble").size)
        assertEquals(1, factory.glyphs("clef_bass").size)
        assertEquals(2, factory.glyphs("number_four").size)
        // bar 1: the first F# and the F after them; bar 2: the key's sharp and the F natural
        assertEquals(2, factory.glyphs("accidental_sharp").size)
        assertEquals(2, factory.glyphs("accidental_natural").size)
        assertEquals(1, factory.glyphs("rest_crotchet").size)
    }

    @Test
    fun quaversOfABeatAreBeamedOthersFlaggedAndTiesRunToTheNextNote() {
        val base = score {
            part {
                stave {
                    bar {
                        voiceMap {
                            listOf(NoteLetter.C, NoteLetter.D, NoteLetter.E, NoteLetter.F).forEach { note(it, 5, quaver()) }
                            note(NoteLetter.C, 5, crotchet().dot(1))
                            note(NoteLetter.D, 5, quaver())
                        }
                    }
                }
            }
        }
        val tied = ea(1, Fraction(1, 2)).copy(staveId = stave1, voice = 1)
        val layout = Layout(base.with(EventType.TIE, tied), factory, 2000)
        layout.drawPage(1, null, null, null, null)
        assertEquals(2, factory.draws.count { it.args is BeamArgs })
        assertEquals(1, factory.glyphs("tail_down_stem").size)
        assertEquals(1, factory.draws.count { it.args is DotArgs })
        val tie = layout.itemsAt(layout.getLocation(tied)!!.let { it.copy(x = it.x + 40, y = it.y + 20) }).first()
        assertEquals(EventType.TIE, tie.event.eventType)
    }
}
