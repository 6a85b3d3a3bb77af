package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.ImageArgs
import com.pelvidex.kscore.engine.core.area.factory.LineArgs
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam

/**
 * Pedal marks below the stave: with TYPE true a line with upright ends, else the Ped. sign at the
 * start and the star where the pedal lifts. A pedal carried over from the line before gets no new
 * start mark.
 */
internal object PedalDecorator : LineDecorator {
    override fun DrawableFactory.getArea(event: Event, lineLength: Int, lineDescriptor: LineDescriptor): Area? {
        var area = Area(event = event, tag = "Pedal", addressRequirement = AddressRequirement.EVENT)
        val carried = lineDescriptor.start == lineDescriptor.end
        if (event.isTrue(EventParam.TYPE)) {
            val line = getDrawableArea(LineArgs(lineLength, true)) ?: return null
            area = area.addArea(line, Coord(0, BLOCK_HEIGHT))
            getDrawableArea(LineArgs(BLOCK_HEIGHT, false))?.let { tick ->
                if (!carried) area = area.addArea(tick)
                if (lineDescriptor.end != null) area = area.addArea(tick, Coord(lineLength - tick.width, 0))
            }
        } else {
            if (!carried) getDrawableArea(ImageArgs("pedal_start", BLOCK_HEIGHT * 2))?.let { area = area.addArea(it) }
            if (lineDescriptor.end != null) getDrawableArea(ImageArgs("pedal_star", BLOCK_HEIGHT * 3 / 2))?.let {
                area = area.addArea(it, Coord(lineLength - it.width, 0))
            }
        }
        return area.takeIf { it.subAreas.isNotEmpty() }
    }

    override fun isUp(eventAddress: EventAddress, event: Event): Boolean = false
}
