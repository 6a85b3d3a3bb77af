package com.pelvidex.kscore.engine.core.layout

import com.pelvidex.kscore.api.Location
import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.RectArgs
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.util.Colour
import com.pelvidex.kscore.select.AreaToShow
import kotlin.math.abs

private val markerColour = Colour(0, 0, 255, 96)
private val playbackColour = Colour(0, 160, 0, 96)
private val rangeColour = Colour(0, 0, 255, 48)
private val selectedColour = Colour(255, 0, 0)

/** How far from a stave a tap still finds a place on it. */
private const val STAVE_REACH = BLOCK_HEIGHT * 8

/** How far outside an item a tap still hits it. */
private const val TAP_SLACK = BLOCK_HEIGHT / 2

/** A stave line on a page: its positions, and its origin there (the left end of its top line). */
class PlacedLine(val positions: LinePositions, val origin: Coord) {
    /** Whether the address's bar is on the line, and its stave is the line's (a part's or the score's takes in all their staves). */
    fun holds(eventAddress: EventAddress): Boolean {
        val id = eventAddress.staveId
        return (id.main == 0 || id.main == positions.staveId.main && (id.sub == 0 || id.sub == positions.staveId.sub)) &&
                eventAddress.barNum in positions.startBar..positions.endBar
    }
}

class Page(val area: Area, val lines: List<PlacedLine>)

/** The score laid out in pages pageWidth wide, with drawables from the factory, spaced by segmentWidth where given. Pages count from 1. */
class Layout(val score: Score, val factory: DrawableFactory, val pageWidth: Int, val segmentWidth: Int? = null) {
    val pages: List<Page> = layOutPages(score, factory, pageWidth, segmentWidth)

    /**
     * Where the address is drawn: at its slice on the stave's top line, or its bottom one for upDown 1.
     * An address on no slice (the title's, a part name's) is where the event is drawn, at its top left.
     */
    fun getLocation(eventAddress: EventAddress, event: Event? = null): Location? = pages.withIndex().firstNotNullOfOrNull { (index, page) ->
        page.lines.firstOrNull { it.holds(eventAddress) }?.let { line ->
            line.positions.getSlicePosition(eventAddress)?.let {
                Location(index + 1, line.origin.x + it.xMargin, line.origin.y + if (eventAddress.upDown == 1) STAVE_HEIGHT else 0)
            }
        }
    } ?: event?.let {
        pages.withIndex().firstNotNullOfOrNull { (index, page) ->
            var found: Location? = null
            page.area.walk { area, at, address ->
                if (found == null && address == eventAddress && area.event == event) found = Location(index + 1, at.x + area.left, at.y + area.top)
            }
            found
        }
    }

    /**
     * The slice nearest the location on the nearest stave, where that is near enough: upDown 0 above
     * the stave's middle, 1 below it. Null outside the staves.
     */
    fun getEventAddress(location: Location): EventAddress? {
        val lines = pages.getOrNull(location.page - 1)?.lines ?: return null
        fun distance(line: PlacedLine) = maxOf(line.origin.y - location.y, location.y - line.origin.y - STAVE_HEIGHT, 0)
        val line = lines.minByOrNull(::distance)
            ?.takeIf { distance(it) <= STAVE_REACH && location.x - it.origin.x in 0..it.positions.endBars } ?: return null
        val (bar, offset) = line.positions.slices.flatMap { (bar, slices) ->
            slices.map { Triple(bar, it.first, abs(line.origin.x + it.second.xMargin - location.x)) }
        }.minByOrNull { it.third } ?: return null
        return EventAddress(bar, offset, staveId = line.positions.staveId,
            upDown = if (location.y - line.origin.y > STAVE_HEIGHT / 2) 1 else 0)
    }

    /** The events drawn at the location that have an address: the selectable ones first, then the smaller first. */
    fun itemsAt(location: Location): List<AreaToShow> {
        val found = mutableListOf<Pair<Area, EventAddress>>()
        pages.getOrNull(location.page - 1)?.area?.walk { area, at, address ->
            if (address != null && area.event != null &&
                location.x in at.x + area.left - TAP_SLACK..at.x + area.width + TAP_SLACK &&
                location.y in at.y + area.top - TAP_SLACK..at.y + area.height + TAP_SLACK
            ) found += area to address
        }
        return found.sortedWith(compareBy({ it.first.addressRequirement != AddressRequirement.EVENT },
            { (it.first.width - it.first.left) * (it.first.height - it.first.top) }))
            .map { AreaToShow(it.first.event!!, it.second) }
    }

    /**
     * Draws the page and over it the input marker, the range selected (start to end on one stave),
     * a frame round the selected item and the playback marker, passing args to every drawable.
     */
    fun drawPage(
        page: Int, marker: EventAddress?, range: Pair<EventAddress, EventAddress>?, selected: AreaToShow?,
        playbackMarker: EventAddress?, vararg args: Any?
    ) {
        val onPage = pages.getOrNull(page - 1) ?: return
        onPage.area.draw(0, 0, false, *args)
        fun mark(x: Int, y: Int, width: Int, height: Int, filled: Boolean, colour: Colour) =
            factory.getDrawableArea(RectArgs(width, height, filled, colour))?.draw(x, y, false, *args)
        onPage.lines.forEach { line ->
            val (x, y) = line.origin
            listOf(marker to markerColour, playbackMarker to playbackColour).forEach { (address, colour) ->
                address?.takeIf { line.holds(it) }?.let { line.positions.getSlicePosition(it) }?.let {
                    mark(x + it.xMargin - BLOCK_HEIGHT / 2, y - BLOCK_HEIGHT, BLOCK_HEIGHT / 2, STAVE_HEIGHT + BLOCK_HEIGHT * 2, true, colour)
                }
            }
            range?.takeIf { (start, end) ->
                start.staveId == line.positions.staveId && start.barNum <= line.positions.endBar && end.barNum >= line.positions.startBar
            }?.let { (start, end) ->
                val from = line.positions.getSlicePosition(start)?.start ?: line.positions.startBars
                val to = line.positions.getSlicePosition(end)?.let { it.start + it.width } ?: line.positions.endBars
                mark(x + from, y - BLOCK_HEIGHT, to - from, STAVE_HEIGHT + BLOCK_HEIGHT * 2, true, rangeColour)
            }
        }
        selected?.let { item ->
            onPage.area.walk { area, at, address ->
                if (address == item.eventAddress && area.event == item.event) {
                    mark(at.x + area.left, at.y + area.top, area.width - area.left, area.height - area.top, false, selectedColour)
                }
            }
        }
    }

    companion object {
        /** A page's height: A4's proportions. */
        fun pageHeight(pageWidth: Int): Int = pageWidth * 297 / 210
    }
}
