package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.SlicePosition
import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.ImageArgs
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.StavePositionFinder

/** Draws one type of event around a stave line. */
interface Decorator {
    /** The stave line's area with the events' areas added; null leaves it as it was. */
    fun decorate(
        eventHash: Map<EventMapKey, Event>,
        stavePositionFinder: StavePositionFinder,
        staveArea: Area,
        drawableFactory: DrawableFactory
    ): Area?
}

/**
 * Places each event's area at its slice, above the stave or below it, a block clear of what is
 * there already. By default the area is the glyph getAreaKey names, getAreaHeight high.
 */
interface UpDownDecorator : Decorator {
    override fun decorate(
        eventHash: Map<EventMapKey, Event>,
        stavePositionFinder: StavePositionFinder,
        staveArea: Area,
        drawableFactory: DrawableFactory
    ): Area? = eventHash.entries.fold(staveArea) { area, (key, event) ->
        val slice = getXPosition(key.eventAddress, event, stavePositionFinder)
        val item = drawableFactory.getArea(event)
        if (slice == null || item == null) area
        else place(area, event, item, getEventAddress(key.eventAddress), getPosWithinSlice(slice), isUp(key.eventAddress, event))
    }

    fun DrawableFactory.getArea(event: Event): Area? =
        getAreaKey(event)?.let { key -> getDrawableArea(ImageArgs(key, getAreaHeight(event)))?.copy(tag = areaTag) }

    fun getAreaKey(event: Event): String? = null

    fun getAreaHeight(event: Event): Int = BLOCK_HEIGHT * 2

    val areaTag: String get() = ""

    /** The address the area is selected by. */
    fun getEventAddress(eventAddress: EventAddress): EventAddress = eventAddress

    fun getXPosition(eventAddress: EventAddress, event: Event, stavePositionFinder: StavePositionFinder): SlicePosition? =
        stavePositionFinder.getSlicePosition(eventAddress)

    fun getPosWithinSlice(slicePosition: SlicePosition): Int = slicePosition.xMargin

    /** Above the stave where the event's IS_UP says so, else where its address does (upDown 0). */
    fun isUp(eventAddress: EventAddress, event: Event): Boolean = event.getParam<Boolean>(EventParam.IS_UP) ?: (eventAddress.upDown == 0)
}

/** Where a line drawn on a stave line starts and ends; no end for a line running past the score's last event. */
data class LineDescriptor(val start: EventAddress, val end: EventAddress?)

/**
 * Draws lines: each event without END set runs to the next one with END set (on the same side
 * of the stave), from its slice to that one's. A line starting before the stave line is drawn
 * from the stave line's start, one ending after it to the stave line's end. The event's HARD_END
 * moves its end across (where that is on the stave line), its HARD_MID moves the whole line.
 */
interface LineDecorator : UpDownDecorator {
    fun DrawableFactory.getArea(event: Event, lineLength: Int, lineDescriptor: LineDescriptor): Area?

    override fun decorate(
        eventHash: Map<EventMapKey, Event>,
        stavePositionFinder: StavePositionFinder,
        staveArea: Area,
        drawableFactory: DrawableFactory
    ): Area? {
        val entries = eventHash.entries.sortedBy { it.key }
        fun x(address: EventAddress, event: Event) = getXPosition(address, event, stavePositionFinder)?.let { getPosWithinSlice(it) }
        return entries.foldIndexed(staveArea) { index, area, (key, event) ->
            val side = key.eventAddress.upDown
            val end = if (event.isTrue(EventParam.END)) {
                // An end whose start is on this line was drawn with it.
                if (entries.take(index).any { it.key.eventAddress.upDown == side && !it.value.isTrue(EventParam.END) }) return@foldIndexed area
                key
            } else entries.drop(index + 1).firstOrNull { it.key.eventAddress.upDown == side && it.value.isTrue(EventParam.END) }?.key
            // A line that ended before this stave line (its end is in the bar before) is not on it.
            if (end != null && end.eventAddress.barNum < stavePositionFinder.startBar) return@foldIndexed area
            val startX = if (end == key) stavePositionFinder.startBars else x(key.eventAddress, event) ?: stavePositionFinder.startBars
            val endX = end?.let { x(it.eventAddress, event)?.plus(event.getParam<Coord>(EventParam.HARD_END)?.x ?: 0) } ?: stavePositionFinder.endBars
            val middle = event.getParam<Coord>(EventParam.HARD_MID) ?: Coord()
            (if (endX > startX) drawableFactory.getArea(event, endX - startX, LineDescriptor(key.eventAddress, end?.eventAddress)) else null)
                ?.let { place(area, event, it, getEventAddress(key.eventAddress), startX + middle.x, isUp(key.eventAddress, event), middle.y) } ?: area
        }
    }
}

/** The stave area with the item placed at x, a block above what is over x..its width, or below it, and dy lower. */
private fun place(staveArea: Area, event: Event, item: Area, eventAddress: EventAddress, x: Int, up: Boolean, dy: Int = 0): Area {
    val y = dy + if (up) staveArea.getTopForRange(x + item.left, x + item.width) - BLOCK_HEIGHT - item.height
    else staveArea.getBottomForRange(x + item.left, x + item.width) + BLOCK_HEIGHT - item.top
    return staveArea.addEventArea(event, item.copy(addressRequirement = AddressRequirement.EVENT), eventAddress, Coord(x, y))
}
