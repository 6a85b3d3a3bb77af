/*
 * Lays out a one-part score of four bars of crotchet Gs. A RecordingFactory is the drawable
 * factory, so every draw call can be inspected afterwards. The tests check that locations and
 * addresses convert both ways, how a tap sets the marker or selects an item, how CycleAreaImpl
 * steps between items hit together, and what DrawPageImpl draws.
 */
package com.pelvidex.kscore.api

import com.pelvidex.kscore.engine.core.area.factory.RectArgs
import com.pelvidex.kscore.engine.core.layout.RecordingFactory
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.DynamicType
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import org.apache.commons.math3.fraction.Fraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.pelvidex.ascore2.features.clipboard.usecases.CycleAreaImpl
import org.pelvidex.ascore2.features.clipboard.usecases.GetLocationImpl
import org.pelvidex.ascore2.features.drawing.DrawPageImpl
import org.pelvidex.ascore2.features.insert.LocationIsInScoreImpl

class KScoreLayoutTest {
    private val factory = RecordingFactory()
    private val kScore = KScore().apply {
        // Installed inside apply, before setScore, so the laid-out score is drawn through the
        // recording factory.
        drawableFactory = factory
        setScore(score { part { stave { repeat(4) { bar { voiceMap { repeat(4) { note(NoteLetter.G) } } } } } } }) { _, _, _ -> false }
    }

    private fun at(bar: Int, offset: Fraction = Fraction.ZERO) = ea(bar, offset).copy(staveId = StaveId(1, 1), voice = 1)

    @Test
    fun locationsAndAddressesOfTheLaidOutScoreRoundTrip() {
        // Bar 3 at offset 1/2 is the third crotchet. Converting it to a location and back must
        // return the same address, and the same holds for the upDown variant below.
        val address = ea(3, Fraction(1, 2)).copy(staveId = StaveId(1, 1))
        val location = GetLocationImpl(kScore)(address)!!
        assertEquals(address, kScore.getEventAddress(location))
        assertEquals(address.copy(upDown = 1), kScore.getEventAddress(kScore.getLocation(address.copy(upDown = 1))!!))
        assertTrue(LocationIsInScoreImpl(kScore)(location))
        // A point 1000 units below a note is no longer inside the score, and four bars fit on one
        // page.
        assertFalse(LocationIsInScoreImpl(kScore)(location.copy(y = location.y + 1000)))
        assertEquals(1, kScore.numPages)
    }

    @Test
    fun aTapPlacesTheMarkerOrSelectsTheItemAndCycleAreaStepsThroughWhatItHit() {
        kScore.addEvent(EventType.TIE, at(2, Fraction(1, 4)), mapOf())
        // The second crotchet of bar 2, which now starts a tie.
        val head = kScore.getLocation(at(2, Fraction(1, 4)))!!
        // under the stave, where nothing is drawn: the marker goes to the nearest slice
        kScore.setMarker(head.copy(x = head.x + 15, y = head.y + 150))
        // The marker snaps to that note and nothing is selected.
        assertEquals(at(2, Fraction(1, 4)), kScore.getMarker())
        assertNull(kScore.selectedArea)
        // Extends a selection from the marker to the third crotchet of bar 3.
        kScore.setEndSelection(kScore.getLocation(at(3, Fraction(1, 2)))!!)
        assertEquals(at(2, Fraction(1, 4)) to at(3, Fraction(1, 2)), kScore.startSelect to kScore.endSelect)
        // on the note head's edge, where its tie starts: the tie, and then the note
        kScore.setMarker(head.copy(x = head.x + 22, y = head.y + 68))
        // Selecting the tie also clears the range selection.
        assertEquals(EventType.TIE, kScore.getSelectedArea().event.eventType)
        assertNull(kScore.startSelect)
        // A second press moves from the tie to the note under the same point.
        CycleAreaImpl(kScore)()
        assertEquals(EventType.NOTE, kScore.getSelectedArea().event.eventType)
    }

    @Test
    fun drawPageDrawsTheScoreAsChangedLastWithTheMarkersOverIt() {
        // A forte placed in voice 0 with upDown 1 at bar 1.
        kScore.addEvent(EventType.DYNAMIC, at(1).copy(voice = 0, upDown = 1), mapOf(EventParam.TYPE to DynamicType.FORTE))
        // Draws page 1 with the playback marker at bar 2. "scope" is passed through as the draw
        // argument of every recorded draw.
        DrawPageImpl(kScore)(1, at(2), "scope")
        assertEquals(1, factory.glyphs("dynamic_forte").size)
        // 16 note heads: four bars of four crotchets.
        assertEquals(16, factory.glyphs("tadpole_head").size)
        assertTrue(factory.draws.all { it.drawArgs == listOf("scope") })
        // the input marker at the first note, the playback marker at bar 2
        val markers = factory.draws.filter { (it.args as? RectArgs)?.height == 120 }.map { it.at.x + 10 }
        assertEquals(listOf(kScore.getLocation(at(1))!!.x, kScore.getLocation(at(2))!!.x), markers)
    }
}
