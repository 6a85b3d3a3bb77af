package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.LineArgs
import com.pelvidex.kscore.engine.types.Event

/** A slur as a line from its start chord to its end one, drawn as ties are. */
internal object SlurDecorator : LineDecorator {
    override fun DrawableFactory.getArea(event: Event, lineLength: Int, lineDescriptor: LineDescriptor): Area? =
        getDrawableArea(LineArgs(lineLength, true))?.let {
            Area(event = event, tag = "Slur", addressRequirement = AddressRequirement.EVENT).addArea(it)
        }
}
