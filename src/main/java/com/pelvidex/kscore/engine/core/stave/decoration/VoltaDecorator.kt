/*
 * Places volta brackets above a stave. Events from the stave's start bar onward are sorted by bar
 * and split into runs of adjoining voltas. Each run is drawn as one group area and hung above the
 * highest stave content it spans. decorate calls groupEvents, then getGroupArea, which uses
 * getEndPos and getArea for each volta. All horizontal positions come from the
 * StavePositionFinder's bar and slice positions.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.cZero
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.LineArgs
import com.pelvidex.kscore.engine.core.areadirectory.header.numberArea
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.core.representation.VOLTA_HEIGHT
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.StavePositionFinder

internal object VoltaDecorator : UpDownDecorator {

    override fun decorate(
        eventHash: Map<EventMapKey, Event>,
        stavePositionFinder: StavePositionFinder,
        staveArea: Area,
        drawableFactory: DrawableFactory
    ): Area? {
        // Each group is added onto the result of the previous one, so the stave area comes back
        // unchanged when no group forms and is never null here.
        var area = staveArea
        groupEvents(eventHash, stavePositionFinder.startBar)
            .forEach { eventGroup ->
                val sorted = eventGroup.toList().sortedBy { it.first }
                val forGroup = getGroupArea(drawableFactory, sorted, stavePositionFinder)
                val x = forGroup.second
                // The group's bottom edge sits VOLTA_HEIGHT above the highest stave content
                // between x and x plus the group's width, which is why the group's own height is
                // subtracted as well.
                forGroup.first.let { groupArea ->
                    val dist =
                        staveArea.getTopForRange(x, x + groupArea.width) - VOLTA_HEIGHT - groupArea.height
                    // A HARD_START on the group's first volta shifts the whole group; without one
                    // the offset is zero.
                    val hs =
                        sorted.first().second.getParam<Coord>(EventParam.HARD_START) ?: cZero()
                    // toMap keeps insertion order, so the group takes the address of the earliest
                    // volta added to it.
                    area = area.addArea(
                        groupArea,
                        Coord(x, dist) + hs,
                        eventGroup.keys.first().eventAddress
                    )
                }
            }
        return area
    }

    /**
     * Splits voltas into runs of adjoining voltas. A volta joins the current run when the previous
     * volta's bar plus its NUM_BARS (1 if unset) equals its own bar. For example, a volta at bar 5
     * with 2 bars takes one at bar 7, while one at bar 8 starts a new run.
     */
    private fun groupEvents(
        eventHash: Map<EventMapKey, Event>,
        startBar: Int
    ): Iterable<Map<EventMapKey, Event>> {
        val currentGroup = mutableListOf<Pair<EventMapKey, Event>>()
        val groups = mutableListOf<Map<EventMapKey, Event>>()
        // Events before startBar are dropped. An END marker with more than one bar is also dropped
        // when its volta starts on this stave, since the start event already draws it. An END at
        // bar 9 with 3 bars and startBar 8 starts at bar 7, so it is kept.
        eventHash.toList()
            .sortedBy { (key, _) -> key.eventAddress.barNum }

            .forEach { (key, event) ->
                if (key.eventAddress.barNum < startBar) {
                } else if (!event.isTrue(EventParam.END) || event.getInt(
                        EventParam.NUM_BARS
                    ) <= 1
                    // an end marker only counts when its volta begins before this stave
                    || key.eventAddress.barNum - event.getInt(EventParam.NUM_BARS) + 1 < startBar
                ) {
                    if (currentGroup.isEmpty()) {
                        currentGroup.add(Pair(key, event))
                    } else {
                        val bars = currentGroup.last().second.getParam<Int>(EventParam.NUM_BARS) ?: 1
                        if (currentGroup.last().first.eventAddress.barNum + bars == key.eventAddress.barNum) {
                            currentGroup.add(Pair(key, event))
                        } else {
                            groups.add(currentGroup.toMap())
                            currentGroup.clear()
                            currentGroup.add(Pair(key, event))
                        }
                    }
                }
            }
        // The last run is only flushed here, after the loop.
        if (currentGroup.isNotEmpty()) {
            groups.add(currentGroup.toMap())
        }
        return groups
    }

    /**
     * Builds one area for a run of voltas, placing each volta relative to x, the first volta's
     * slice margin or 0. It returns that x so decorate can position the group on the stave.
     */
    private fun getGroupArea(
        factory: DrawableFactory,
        entries: List<Pair<EventMapKey, Event>>,
        stavePositionFinder: StavePositionFinder
    ): Pair<Area, Int> {
        // Spans from the first start bar to the last start plus its NUM_BARS: first at 5, last at
        // 7 with 2 bars gives 4.
        var area = Area(tag = "VoltaGroup", numBars = entries.last().first.eventAddress.barNum + entries.last().second.getInt(EventParam.NUM_BARS) - entries.first().first.eventAddress.barNum)
        val sp = stavePositionFinder.getSlicePosition(entries.first().first.eventAddress)
        val x = sp?.xMargin ?: 0
        for (entry in entries.toList()) {
            val numBars = entry.second.getInt(EventParam.NUM_BARS)
            // A start event covers its own bar and NUM_BARS - 1 more; an END marker ends at its
            // own bar.
            val eventEnd =
                if (!entry.second.isTrue(EventParam.END)) { entry.first.eventAddress.barNum + numBars - 1 } else { entry.first.eventAddress.barNum }
 
            // Voltas that do not overlap this stave's bar range are left out of the group.
            if (entry.first.eventAddress.barNum <= stavePositionFinder.endBar &&
                eventEnd >= stavePositionFinder.startBar)
            {
                // An END marker is walked back NUM_BARS - 1 bars to its volta's start: an END at
                // bar 9 with 3 bars starts at bar 7.
                val st = if(entry.second.isTrue(EventParam.END)) {
                    entry.first.eventAddress.dec(numBars-1)
                } else { entry.first.eventAddress }
                // If the start bar is not laid out on this stave, as for a volta carried over from
                // an earlier stave, the line starts at startBars.
                val sX =
                    stavePositionFinder.getBarPosition(st.barNum)?.pos
                        ?: stavePositionFinder.startBars
                val eX = getEndPos(eventEnd, entry.first.eventAddress.barNum, stavePositionFinder)
                getArea(
                    factory,
                    entry.second,
                    eX - sX
                )?.let {
                    // Each volta keeps its own NUM_BARS and is addressed by its staveless start
                    // address.
                    area = area.addEventArea(entry.second, it.copy(numBars = numBars), st.staveless(),
                        Coord(sX-x, 0), true)
                }
            }
        }
        return Pair(area, x)
    }

    /**
     * A volta running past the stave's last bar stops at endBars. Otherwise it ends BLOCK_HEIGHT
     * short of the right edge of its end bar, falling back to its start bar and then to endBars
     * when no bar position is found.
     */
    private fun getEndPos(
        endBar: Int,
        startBar: Int,
        stavePositionFinder: StavePositionFinder
    ): Int {
        return if (stavePositionFinder.endBar < endBar) {
            stavePositionFinder.endBars
        } else {
            (stavePositionFinder.getBarPosition(endBar)
                ?.let { it.pos + it.geog.width - BLOCK_HEIGHT }
                ?: stavePositionFinder.getBarPosition(startBar)
                    ?.let { it.pos + it.geog.width - BLOCK_HEIGHT }
                ?: stavePositionFinder.endBars)
        }
    }

    /**
     * Yields null unless the horizontal line, the vertical line of VOLTA_HEIGHT, the NUMBER
     * parameter and its number area all exist. The number is drawn at two thirds of VOLTA_HEIGHT
     * using integer division, inset half a block from the corner.
     */
    private fun getArea(factory: DrawableFactory, event: Event, width: Int): Area? {
        return factory.getDrawableArea(LineArgs(width, true))?.let { horiz ->
            factory.getDrawableArea(LineArgs(VOLTA_HEIGHT, false))
                ?.let { vertical ->
                    event.getParam<Int>(EventParam.NUMBER)?.let { number ->
                        numberArea(factory, number, VOLTA_HEIGHT / 3 * 2)
                            ?.let { numberArea ->
                                Area(event = event, tag = "Volta", addressRequirement = AddressRequirement.EVENT)
                                    .addArea(horiz)
                                    .addArea(vertical)
                                    .addArea(numberArea, Coord(BLOCK_HEIGHT/2,BLOCK_HEIGHT/2))
                            }
                    }
                }
        }
    }
}
