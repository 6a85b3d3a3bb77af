/*
 * Turns an expression event's text into a single text area, with no dashed line. The font and size
 * fallbacks are the same as in the dashed variant. The result is null when the event has no TEXT
 * param.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.TextArgs
import com.pelvidex.kscore.engine.core.area.factory.TextType
import com.pelvidex.kscore.engine.core.representation.TEXT_SIZE
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam

object ExpressionDecorator : UpDownDecorator {

    override fun DrawableFactory.getArea(event: Event): Area? {
        return event.getParam<String>(EventParam.TEXT)?.let { text ->
            val font = event.getParam<String>(EventParam.FONT) ?: getFont(TextType.EXPRESSION)
            val textSize = event.getParam<Int>(EventParam.TEXT_SIZE) ?: TEXT_SIZE
            // copy gives the factory's text area the event, tag and EVENT address requirement. A
            // null from the factory passes through as a null result.
            getDrawableArea(TextArgs(text, font = font, size = textSize))?.copy(
                event = event,
                tag = "expression",
                addressRequirement = AddressRequirement.EVENT
            )
        }
    }
}
