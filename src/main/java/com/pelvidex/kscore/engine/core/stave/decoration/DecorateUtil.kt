/*
 * Adds an area to this area with its event attached, shifting it by any hard-start offset the
 * event carries.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam

/**
 * Simple extension to add an area with event
 */
fun Area.addEventArea(
    event: Event?,
    area: Area,
    eventAddress: EventAddress,
    coord: Coord = Coord(),
    ignoreHardStart: Boolean = false
): Area {
    // The hard-start offset is only read when it is not ignored.
    val hardStart = if (ignoreHardStart) null else event?.getParam<Coord>(EventParam.HARD_START)
    // With no event, no offset, or ignoreHardStart set, the coordinate is used unchanged;
    // otherwise the offset is added to it.
    val startCoord =
        if (ignoreHardStart || event == null || hardStart == null) coord else (coord + hardStart)
    return addArea(area.copy(event = event), startCoord, eventAddress)
}
