/*
 * Lays out small scores with Layout and a RecordingFactory and checks where stave decorations
 * land: dynamics, bar numbers and wedges. Each test adds events to an eight-bar, one-stave score
 * of crotchets and builds a Layout. It then finds the drawn areas by tag and compares their
 * positions, measured from the first line's origin, with the slice positions that line reports.
 * Bar numbering is set through OPTION events at the score's zero address on stave 1.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.layout.Layout
import com.pelvidex.kscore.engine.core.layout.RecordingFactory
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.addEvent
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.BarNumbering
import com.pelvidex.kscore.engine.types.DynamicType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.WedgeType
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.paramMapOf
import org.apache.commons.math3.fraction.Fraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DecorationTest {
    private val stave1 = StaveId(1, 1)
    private val factory = RecordingFactory()
    /**
     * Eight bars of four G crotchets on one stave, so each quarter offset in bars one to eight has
     * a slice to anchor a decoration.
     */
    private val crotchets = score { part { stave { repeat(8) { bar { voiceMap { repeat(4) { note(NoteLetter.G) } } } } } } }

    /**
     * Builds an address on stave 1. The dynamics test expects upDown 1 to place an item below the
     * stave and the default 0 to place it above.
     */
    private fun at(bar: Int, offset: Fraction = Fraction.ZERO, upDown: Int = 0) = ea(bar, offset).copy(staveId = stave1, upDown = upDown)

    /**
     * Adds one event with the given params; the !! fails the test at once if addEvent refuses the
     * event.
     */
    private fun Score.with(eventType: EventType, address: EventAddress, vararg params: Pair<EventParam, Any?>) =
        addEvent(Event(eventType, paramMapOf(*params)), address)!!

    /**
     * Each call adds an OPTION event that carries only the params it is given.
     */
    private fun Score.option(vararg params: Pair<EventParam, Any?>) = with(EventType.OPTION, eZero().copy(staveId = stave1), *params)

    /** The areas with the tag on the first page, each with its origin from its stave line's origin. */
    private fun Layout.tagged(tag: String): List<Pair<Area, Coord>> {
        // Subtracting the first line's origin lets these coordinates be compared with the xMargin
        // values from that line's slice positions.
        val origin = pages[0].lines[0].origin
        val found = mutableListOf<Pair<Area, Coord>>()
        // walk gives each area with its absolute position; only areas whose tag matches exactly
        // are kept, in walk order.
        pages[0].area.walk { area, at, _ -> if (area.tag == tag) found += area to Coord(at.x - origin.x, at.y - origin.y) }
        return found
    }

    @Test
    fun dynamicsStandAtTheirSliceAboveOrBelowTheStaveAsTheirAddressSays() {
        val layout = Layout(
            crotchets.with(EventType.DYNAMIC, at(1, upDown = 1), EventParam.TYPE to DynamicType.FORTE)
                .with(EventType.DYNAMIC, at(1, Fraction(1, 2)), EventParam.TYPE to DynamicType.PIANO), factory, 2000
        )
        // The forte at offset 0 has the smaller x, so sorting by x puts it first, and it is the
        // one given upDown 1.
        val (below, above) = layout.tagged("Dynamic").sortedBy { it.second.x }
        val slices = layout.pages[0].lines[0].positions
        assertEquals(slices.getSlicePosition(at(1))!!.xMargin, below.second.x)
        assertEquals(slices.getSlicePosition(at(1, Fraction(1, 2)))!!.xMargin, above.second.x)
        // A y over 80 from the line origin puts the first dynamic under the stave; for the second,
        // its bottom edge (y plus height) must stay above the origin.
        assertTrue(below.second.y > 80)
        assertTrue(above.second.y + above.first.height < 0)
        // A probe 30 units below the first dynamic's located position must hit an item whose event
        // is a dynamic.
        assertEquals(EventType.DYNAMIC, layout.itemsAt(layout.getLocation(at(1, upDown = 1))!!.let { it.copy(y = it.y + 30) }).first().event.eventType)
    }

    @Test
    fun barNumbersFollowTheOptionAndOtherwiseOpenEachSystemButTheFirst() {
        // With two bars per line, the eight bars form systems that start at bars 1, 3, 5 and 7.
        val twoPerLine = crotchets.option(EventParam.OPTION_BARS_PER_LINE to 2)
        fun numbered(score: Score): List<Int> {
            val numbers = mutableListOf<Int>()
            // Collects the bar number of each BarNumber area on every page, in walk order.
            Layout(score, factory, 2000).pages.forEach { page ->
                page.area.walk { area, _, address -> if (area.tag == "BarNumber") numbers += address!!.barNum }
            }
            return numbers
        }
        // By default each system's first bar is numbered, except in the first system: 3, 5, 7.
        assertEquals(listOf(3, 5, 7), numbered(twoPerLine))
        // The bars-per-line setting is passed again with each numbering option. EVERY_BAR numbers
        // bars 2 to 8 and still leaves bar 1 bare.
        assertEquals((2..8).toList(),
            numbered(twoPerLine.option(EventParam.OPTION_BARS_PER_LINE to 2, EventParam.OPTION_BAR_NUMBERING to BarNumbering.EVERY_BAR)))
        // A numbering of 3 gives bars 4 and 7, every third bar counted from bar 1, whose own
        // number is left off.
        assertEquals(listOf(4, 7), numbered(twoPerLine.option(EventParam.OPTION_BARS_PER_LINE to 2, EventParam.OPTION_BAR_NUMBERING to 3)))
    }

    @Test
    fun aWedgeRunsFromItsStartToItsEnd() {
        val layout = Layout(
            crotchets.with(EventType.WEDGE, at(1, Fraction(1, 4)), EventParam.TYPE to WedgeType.CRESCENDO, EventParam.END to false)
                .with(EventType.WEDGE, at(2, Fraction(1, 2)), EventParam.TYPE to WedgeType.CRESCENDO, EventParam.END to true), factory, 2000
        )
        val slices = layout.pages[0].lines[0].positions
        // The start event's slice is a crotchet into bar 1; the end event sits at the middle of
        // bar 2.
        val start = slices.getSlicePosition(at(1, Fraction(1, 4)))!!.xMargin
        // single() also checks that the start and end events draw one wedge area between them.
        val (wedge, coord) = layout.tagged("Wedge").single()
        assertEquals(start, coord.x)
        // The width runs exactly from the start slice to the end slice on the same line.
        assertEquals(slices.getSlicePosition(at(2, Fraction(1, 2)))!!.xMargin - start, wedge.width)
        // The whole wedge lies above the line origin.
        assertTrue(coord.y + wedge.height < 0)
    }
}
