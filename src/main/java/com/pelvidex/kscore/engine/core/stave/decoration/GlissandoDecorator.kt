/*
 * Builds the area LineDecorator places between a glissando's note and its end, as either one
 * straight line or a row of short diagonals. The area starts empty and is returned only if at
 * least one piece was drawn, so a null drawable leaves the stave untouched.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DiagonalArgs
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.LINE_THICKNESS
import com.pelvidex.kscore.engine.core.area.factory.LineArgs
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam

/** A glissando as a line from its note to its end: wavy (TYPE true, half-block zigzags) or straight. */
internal object GlissandoDecorator : LineDecorator {
    override fun DrawableFactory.getArea(event: Event, lineLength: Int, lineDescriptor: LineDescriptor): Area? {
        var area = Area(event = event, tag = "Glissando", addressRequirement = AddressRequirement.EVENT)
        // A straight glissando is one horizontal line over the whole length. A wavy one gets one
        // diagonal for each whole half block, alternating direction by step parity, so a length of
        // 23 with half blocks of 5 gives 4 zigzags and leaves 3 undrawn.
        if (!event.isTrue(EventParam.TYPE)) getDrawableArea(LineArgs(lineLength, true))?.let { area = area.addArea(it) }
        else (0 until lineLength / (BLOCK_HEIGHT / 2)).forEach { step ->
            getDrawableArea(DiagonalArgs(BLOCK_HEIGHT / 2, BLOCK_HEIGHT / 2, LINE_THICKNESS, step % 2 == 0))
                ?.let { area = area.addArea(it, Coord(step * BLOCK_HEIGHT / 2, 0)) }
        }
        return area.takeIf { it.subAreas.isNotEmpty() }
    }
}
