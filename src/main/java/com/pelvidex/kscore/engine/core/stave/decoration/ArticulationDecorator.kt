/*
 * Turns an articulation event into a single area for UpDownDecorator to place over or under its
 * chord. Two types are drawn as shapes, the rest as glyphs found by name, and every area produced
 * is tagged.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.factory.DotArgs
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.ImageArgs
import com.pelvidex.kscore.engine.core.area.factory.LineArgs
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.types.ArticulationType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam

/** Articulations over their chord's heads: staccato a dot, tenuto a short thick line, the others their glyphs. */
internal object ArticulationDecorator : UpDownDecorator {
    /**
     * An event with no TYPE yields null, and UpDownDecorator.decorate then leaves the stave area
     * unchanged.
     */
    override fun DrawableFactory.getArea(event: Event): Area? = when (val type = event.getParam<ArticulationType>(EventParam.TYPE)) {
        null -> null
        ArticulationType.STACCATO -> getDrawableArea(DotArgs(BLOCK_HEIGHT / 2, BLOCK_HEIGHT / 2))
        // A horizontal line one block long, as true marks horizontal here while the upright hooks
        // in PedalDecorator pass false.
        ArticulationType.TENUTO -> getDrawableArea(LineArgs(BLOCK_HEIGHT, true, BLOCK_HEIGHT / 5))
        else -> getDrawableArea(ImageArgs("articulation_" + type.name.lowercase(), BLOCK_HEIGHT))
    }?.copy(tag = "Articulation")
}
