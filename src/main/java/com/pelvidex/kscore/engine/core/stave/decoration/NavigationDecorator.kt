/*
 * Places navigation markings such as fine, da capo, dal segno and coda above the stave through the
 * UpDownDecorator hooks. Addresses drop the stave, and getXPosition picks the bar's start or end
 * depending on the marking type.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.SlicePosition
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.core.representation.NAVIGATION_HEIGHT
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.NavigationType
import com.pelvidex.kscore.engine.types.StavePositionFinder

object NavigationDecorator : UpDownDecorator {

    override fun getAreaHeight(event: Event) =
        if (event.subType == NavigationType.FINE) NAVIGATION_HEIGHT / 2 else NAVIGATION_HEIGHT

    override val areaTag = "Navigation"

    override fun getAreaKey(event: Event): String? {
        // Gives null when the event has no TYPE or its type has no entry in keys.
        return event.getParam<NavigationType>(EventParam.TYPE)?.let { keys[it] }
    }

    override fun getEventAddress(eventAddress: EventAddress) = eventAddress.staveless()

    // Start markings sit at the bar's start, the others near its end
    private fun isStart(event: Event) = when (event.subType) {
        NavigationType.FINE -> false
        NavigationType.DA_CAPO -> false
        NavigationType.DAL_SEGNO -> false
        // A coda counts as a start marking only when its START param is true.
        NavigationType.CODA -> event.isTrue(EventParam.START)
        else -> true
    }

    override fun getXPosition(eventAddress: EventAddress, event: Event, stavePositionFinder: StavePositionFinder
    ): SlicePosition? {
        return if (isStart(event)) {
            stavePositionFinder.getBarPosition(eventAddress.barNum, false)?.let {
                // Shifts left by half the area height, so the marking is centred on the bar's
                // start.
                val startOffset = -getAreaHeight(event) / 2
                SlicePosition(it.pos + startOffset, it.pos + startOffset, 0)
            }
        } else {
            stavePositionFinder.getBarPosition(eventAddress.barNum, true)?.let {
                // End markings sit four block heights left of the bar's right edge, pos plus
                // width.
                val endOffset = -((BLOCK_HEIGHT * 4))
                SlicePosition(it.pos + it.geog.width + endOffset, it.pos + it.geog.width + endOffset, 0)
            }
        }
    }

    /**
     * Every navigation marking is drawn above the stave.
     */
    override fun isUp(eventAddress: EventAddress, event: Event) = true
}
