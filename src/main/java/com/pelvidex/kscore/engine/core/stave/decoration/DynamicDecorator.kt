/*
 * Supplies the area key, height and tag that UpDownDecorator uses for dynamic markings.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.representation.DYNAMIC_HEIGHT
import com.pelvidex.kscore.engine.types.DynamicType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam

/**
 * Decorator for dynamics
 */
internal object DynamicDecorator : UpDownDecorator {

    /**
     * Null when the event has no TYPE parameter or keys has no entry for it.
     */
    override fun getAreaKey(event: Event): String? {
        return event.getParam<DynamicType>(EventParam.TYPE)?.let { keys[it] }
    }

    /**
     * Uses the event's subType as a DynamicType to choose the height, or DYNAMIC_HEIGHT when there
     * is no subType.
     */
    override fun getAreaHeight(event: Event): Int {
        event.subType?.let { return getHeight(it as DynamicType) } ?: return DYNAMIC_HEIGHT
    }

    override val areaTag: String
        get() = "Dynamic"
}
