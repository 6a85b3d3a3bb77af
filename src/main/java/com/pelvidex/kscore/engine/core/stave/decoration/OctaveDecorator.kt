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
 * Octave lines: the 8va, 8vb, 15ma or 15mb sign (TYPE 8, -8, 15, -15), above the stave for the
 * octaves up and below for those down, and a dashed line to the end with a hook where it ends.
 */
internal object OctaveDecorator : LineDecorator {
    override fun DrawableFactory.getArea(event: Event, lineLength: Int, lineDescriptor: LineDescriptor): Area? {
        val octaves = event.getInt(EventParam.TYPE, 8)
        val sign = getDrawableArea(ImageArgs("octave_" + Math.abs(octaves) + if (octaves > 0) "va" else "mb", BLOCK_HEIGHT * 3 / 2))
            ?: return null
        var area = Area(event = event, tag = "Octave", addressRequirement = AddressRequirement.EVENT).addArea(sign)
        val y = if (octaves > 0) 0 else sign.height
        getDrawableArea(LineArgs(lineLength - sign.width - BLOCK_HEIGHT / 2, true, dashLength = BLOCK_HEIGHT / 2, gap = BLOCK_HEIGHT / 2))
            ?.let { area = area.addRight(it, BLOCK_HEIGHT / 2, y) }
        if (lineDescriptor.end != null) getDrawableArea(LineArgs(BLOCK_HEIGHT, false))?.let {
            area = area.addArea(it, Coord(lineLength, if (octaves > 0) 0 else sign.height - BLOCK_HEIGHT))
        }
        return area
    }

    override fun isUp(eventAddress: EventAddress, event: Event): Boolean = event.getInt(EventParam.TYPE, 8) > 0
}
