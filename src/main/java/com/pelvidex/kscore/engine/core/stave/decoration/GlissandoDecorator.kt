package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.factory.DiagonalArgs
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.LINE_THICKNESS
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.types.Event

/** A glissando as a rising line from its start note to its end one. */
internal object GlissandoDecorator : LineDecorator {
    override fun DrawableFactory.getArea(event: Event, lineLength: Int, lineDescriptor: LineDescriptor): Area? =
        getDrawableArea(DiagonalArgs(lineLength, BLOCK_HEIGHT, LINE_THICKNESS, true))?.let {
            Area(event = event, tag = "Glissando", addressRequirement = AddressRequirement.EVENT).addArea(it)
        }
}
