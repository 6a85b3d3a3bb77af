package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.TextArgs
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam

/** A finger number over (or, its address below, under) its chord, smaller than other text. */
internal object FingeringDecorator : UpDownDecorator {
    override fun DrawableFactory.getArea(event: Event): Area? = event.getParam<Int>(EventParam.TYPE)?.let {
        getDrawableArea(TextArgs(it.toString(), size = BLOCK_HEIGHT * 3 / 2))?.copy(tag = "Fingering")
    }
}
