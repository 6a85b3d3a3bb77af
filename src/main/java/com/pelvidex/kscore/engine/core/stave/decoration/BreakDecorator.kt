/*
 * Places a break mark at the right end of its bar, always above the stave, with the page or system
 * glyph chosen by the event's subtype.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.SlicePosition
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.StavePositionFinder

/** A system or page break (TYPE true) as its glyph above the end of the bar it follows. */
internal object BreakDecorator : UpDownDecorator {
    override fun getAreaKey(event: Event): String = if (event.subType == true) "break_page" else "break_system"

    override val areaTag = "Break"

    override fun getXPosition(eventAddress: EventAddress, event: Event, stavePositionFinder: StavePositionFinder): SlicePosition? =
        stavePositionFinder.getBarPosition(eventAddress.barNum, true)?.let {
            // The glyph's height is used as its width, and the mark ends half a block before the
            // barline; with a block of 10, a bar at 100 that is 200 wide gives x = 100 + 200 - 20
            // - 5 = 275.
            val x = it.pos + it.geog.width - getAreaHeight(event) - BLOCK_HEIGHT / 2
            SlicePosition(x, x, 0)
        }

    override fun isUp(eventAddress: EventAddress, event: Event): Boolean = true
}
