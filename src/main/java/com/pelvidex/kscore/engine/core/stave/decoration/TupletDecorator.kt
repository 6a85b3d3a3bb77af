/*
 * Lays out every tuplet in the event hash on the stave area. The fold adds each tuplet to the area
 * that the earlier ones built, so later tuplets clear earlier ones. For each tuplet it finds the
 * last chord that the tuplet covers and spans from its own slice to that chord's slice. It then
 * places the block just above whatever already occupies that span. tupletArea centres the number
 * and adds side lines and hooks where there is room.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.LINE_THICKNESS
import com.pelvidex.kscore.engine.core.area.factory.LineArgs
import com.pelvidex.kscore.engine.core.areadirectory.header.numberArea
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.DURATION_WILD
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.StavePositionFinder

/**
 * Tuplets, each kept at its first chord: over its NUMERATOR notes and rests (in that voice) a
 * bracket hooked down at both ends with the number in a gap in its middle, or the number alone
 * where HIDDEN hides the bracket; above the stave, a block clear of what is there, selectable as
 * the TUPLET.
 */
internal object TupletDecorator : Decorator {
    override fun decorate(
        eventHash: Map<EventMapKey, Event>, stavePositionFinder: StavePositionFinder, staveArea: Area, drawableFactory: DrawableFactory
    ): Area? = eventHash.entries.fold(staveArea) { area, (key, event) ->
        val address = key.eventAddress
        // Takes the duration events of this stave from the tuplet's address to the wild offset in
        // the same bar, keeping only those in the tuplet's voice and not grace notes. It keeps
        // NUMERATOR of them in the order returned, so a triplet's last is the third. Where fewer
        // exist, the last one found is used.
        val last = stavePositionFinder.scoreQuery.getEventsForStave(
            address.staveId, listOf(EventType.DURATION), address, address.copy(offset = DURATION_WILD)
        ).keys.filter { it.eventAddress.voice == address.voice && it.eventAddress.graceOffset == null }
            .take(event.getInt(EventParam.NUMERATOR)).lastOrNull()
        val start = stavePositionFinder.getSlicePosition(address)?.xMargin
        val end = last?.let { stavePositionFinder.getSlicePosition(it.eventAddress) }?.xMargin
        // The width reaches one block past the last covered chord's x. A missing start or end
        // slice leaves the area unchanged.
        val tuplet = if (start == null || end == null) null else drawableFactory.tupletArea(event, end + BLOCK_HEIGHT - start)
        if (start == null || tuplet == null) area else {
            // getTopForRange gives the top over the tuplet's span. The tuplet's top is set a block
            // plus its own height above that.
            val y = area.getTopForRange(start, start + tuplet.width) - BLOCK_HEIGHT - tuplet.height
            area.addEventArea(event, tuplet, address, Coord(start, y))
        }
    }

    private fun DrawableFactory.tupletArea(event: Event, width: Int): Area? {
        val number = numberArea(this, event.getInt(EventParam.NUMERATOR), BLOCK_HEIGHT * 3 / 2) ?: return null
        // Centring: a width of 60 and a number 20 wide give numberX 20.
        val numberX = (width - number.width) / 2
        val tuplet = Area(event = event, tag = "Tuplet", addressRequirement = AddressRequirement.EVENT).addArea(number, Coord(numberX, 0))
        // Each side line stops a quarter block short of the number. If no length is left (side <=
        // 0), only the number is drawn.
        val side = numberX - BLOCK_HEIGHT / 4
        if (event.isTrue(EventParam.HIDDEN) || side <= 0) return tuplet
        val line = getDrawableArea(LineArgs(side, true)) ?: return tuplet
        val hook = getDrawableArea(LineArgs(BLOCK_HEIGHT / 2, false)) ?: return tuplet
        val middle = number.height / 2
        // The lines and both hooks start at half the number's height. The right hook is set one
        // line thickness in from the right edge, so it stays inside the width.
        return tuplet.addArea(line, Coord(0, middle)).addArea(line, Coord(width - side, middle))
            .addArea(hook, Coord(0, middle)).addArea(hook, Coord(width - LINE_THICKNESS, middle))
    }
}
