/*
 * Draws repeat-bar signs straight onto the stave area rather than through UpDownDecorator's
 * placement, so they sit a block down from the stave area's origin instead of being stacked clear
 * of other marks. Each event whose bar is found gets a sign centred on the bar's middle or its
 * end.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DiagonalArgs
import com.pelvidex.kscore.engine.core.area.factory.DotArgs
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.StavePositionFinder

/**
 * Repeat bars on the stave: a slash between two dots for one bar (TYPE 1) in the middle of its bar,
 * with a slash more for each further bar, set on the barline after the bar.
 */
internal object RepeatBarDecorator : Decorator {
    override fun decorate(
        eventHash: Map<EventMapKey, Event>, stavePositionFinder: StavePositionFinder, staveArea: Area, drawableFactory: DrawableFactory
    ): Area? = eventHash.entries.fold(staveArea) { area, (key, event) ->
        val bars = event.getInt(EventParam.TYPE, 1)
        val bar = stavePositionFinder.getBarPosition(key.eventAddress.barNum, false)
        val sign = drawableFactory.repeatSign(event, bars)
        if (bar == null || sign == null) area else {
            // A one-bar repeat centres on the bar's middle, while longer ones centre on its right
            // edge; for a bar at 100 that is 80 wide, TYPE 1 gives 140 and TYPE 2 gives 180.
            val centre = bar.pos + if (bars > 1) bar.geog.width else bar.geog.width / 2
            area.addEventArea(event, sign, key.eventAddress, Coord(centre - sign.width / 2, BLOCK_HEIGHT))
        }
    }

    private fun DrawableFactory.repeatSign(event: Event, bars: Int): Area? {
        val slash = getDrawableArea(DiagonalArgs(BLOCK_HEIGHT * 2, BLOCK_HEIGHT * 2, BLOCK_HEIGHT / 2, true)) ?: return null
        val dot = getDrawableArea(DotArgs(BLOCK_HEIGHT / 2, BLOCK_HEIGHT / 2)) ?: return null
        // The first slash is always drawn, and each further bar adds one more slash a block back
        // to its right, overlapping the slash before.
        val slashes = (1 until bars).fold(Area().addArea(slash)) { area, _ -> area.addRight(slash, -BLOCK_HEIGHT) }
        // The left dot sits a quarter block down, the slashes half a block to its right, and the
        // right dot at the slashes' width, a block lower than the left one.
        return Area(event = event, tag = "RepeatBar", addressRequirement = AddressRequirement.EVENT)
            .addArea(dot, Coord(0, BLOCK_HEIGHT / 4))
            .addArea(slashes, Coord(BLOCK_HEIGHT / 2, 0))
            .addArea(dot, Coord(slashes.width, BLOCK_HEIGHT * 5 / 4))
    }
}
