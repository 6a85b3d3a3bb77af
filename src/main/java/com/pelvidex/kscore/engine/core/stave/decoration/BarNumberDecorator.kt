/*
 * Draws bar numbers above a stave as a decoration step. decorate reads the bar-numbering option
 * from the event map, falling back to once per system. It asks isNumbered about each bar in the
 * finder's range. For each chosen bar it builds a number area, places it just left of the bar's
 * slice start and above the stave's top there, and adds it to the stave area it returns.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.areadirectory.header.numberArea
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.BarNumbering
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.StavePositionFinder
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.option.getOption

/**
 * Draw bar numbers
 */
internal object BarNumberDecorator : Decorator {

    /**
     * Bar 1 is never numbered. EVERY_SYSTEM numbers only the first bar of the range. For an Int
     * step every step-th bar counts from 1, so a step of 5 gives bars 6, 11, 16. Any other value
     * gives no numbers.
     */
    private fun isNumbered(param: Any?, barNum: Int, firstBar: Int): Boolean {
        if (barNum == 1) {
            return false
        }
        return when (param) {
            BarNumbering.EVERY_SYSTEM -> barNum == firstBar
            BarNumbering.EVERY_BAR -> true
            is Int -> (barNum - 1) % param == 0
            else -> false
        }
    }

    override fun decorate(
        eventHash: Map<EventMapKey, Event>,
        stavePositionFinder: StavePositionFinder,
        staveArea: Area,
        drawableFactory: DrawableFactory
    ): Area {
        var stave = staveArea
        // The option is read from sub-stave 1 of this part in single-part mode, and from stave 1,1
        // otherwise.
        val staveId = (if (stavePositionFinder.singlePartMode)
            stavePositionFinder.staveId.copy(sub = 1) else StaveId(1, 1))

        val key = EventMapKey(EventType.OPTION, eZero().copy(staveId = staveId))
        val event = eventHash.get(key)
        var barNumbering: Any? = event?.let { getOption(EventParam.OPTION_BAR_NUMBERING, it) }
        // A missing option event or a missing option value both fall back to one number per
        // system.
        if (event == null || barNumbering == null) {
            barNumbering = BarNumbering.EVERY_SYSTEM
        }
        // A hidden time signature at bar 1 lowers each printed number by one, so bar 5 shows 4.
        val hiddenTime =
            stavePositionFinder.scoreQuery.getEvent(EventType.HIDDEN_TIME_SIGNATURE, ez(1)) != null

        for (b in stavePositionFinder.startBar..stavePositionFinder.endBar) {
            if (isNumbered(barNumbering, b, stavePositionFinder.startBar)) {
                // Bars are skipped when no number area can be built or the bar has no slice
                // position.
                numberArea(
                    drawableFactory,
                    if (hiddenTime) b - 1 else b,
                    2.times(BLOCK_HEIGHT)
                )?.let { area ->
                    stavePositionFinder.getSlicePosition(ez(b))?.let { slicePosition ->
                        val top = stave.getTopForRange(
                            slicePosition.start - area.width,
                            slicePosition.start
                        )
                        // The number's right edge meets the slice start, and its bottom sits one
                        // BLOCK_HEIGHT above the top the stave reports over that span.
                        val startPos = Coord(
                            x = slicePosition.start - area.width,
                            y = top - area.height - BLOCK_HEIGHT
                        )
                        // Each result replaces stave, so later bars and the return value build on
                        // the numbers already added.
                        stave = stave.addArea(
                            area.copy(
                                event = Event(EventType.BAR),
                                tag = "BarNumber"
                            ), startPos, ea(b).copy(staveId = staveId)
                        )
                    }
                }
            }
        }

        return stave
    }
}
