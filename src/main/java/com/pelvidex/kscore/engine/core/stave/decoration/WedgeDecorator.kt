/*
 * Supplies wedge drawings to the line decoration, and only through the getArea that takes a line
 * length.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.types.Event

internal object WedgeDecorator : LineDecorator {
    /**
     * Without a line length no wedge is drawn.
     */
    override fun DrawableFactory.getArea(event: Event): Area? {
        return null
    }

    /**
     * lineDescriptor is not used; the shape depends only on the event and the length.
     */
    override fun DrawableFactory.getArea(
        event: Event,
        lineLength: Int,
        lineDescriptor: LineDescriptor
    ): Area? {
        return wedgeArea(event, lineLength)
    }
}
