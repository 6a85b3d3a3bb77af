/*
 * Builds the drawable for an expression event: its text, followed by a dashed line that fills the
 * rest of the given line length. getArea first builds the text area, then sizes the dashed line
 * from the text's width, and joins the two into one area tagged for the event. If the event has no
 * text, or the factory returns no line drawable, the result is null.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.LineArgs
import com.pelvidex.kscore.engine.core.area.factory.TextArgs
import com.pelvidex.kscore.engine.core.area.factory.TextType
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.core.representation.EXPRESSION_DASH_GAP
import com.pelvidex.kscore.engine.core.representation.EXPRESSION_DASH_LENGTH
import com.pelvidex.kscore.engine.core.representation.TEXT_SIZE
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam

object ExpressionDashDecorator : LineDecorator {

    override fun DrawableFactory.getArea(
        event: Event,
        lineLength: Int,
        lineDescriptor: LineDescriptor
    ): Area? {
        // The dash line gets whatever length is left after the text. For example, a lineLength of
        // 200 with text 60 wide gives a 140-long dash line.
        return getTextArea(this, event)?.let { textArea ->
            getLineArea(this, lineLength - textArea.width, event)?.let { lineArea ->
                // Text first, then the dashed line to its right, vertically centred on the text
                Area(
                    event = event,
                    tag = "ExpressionDash",
                    addressRequirement = AddressRequirement.EVENT
                ).addArea(textArea)
                    .addRight(lineArea, BLOCK_HEIGHT * 2, textArea.height / 2)
            }
        }
    }

    private fun getTextArea(factory: DrawableFactory, event: Event): Area? {
        // Without a TEXT param this returns null, so no dash line is drawn either.
        return event.getParam<String>(EventParam.TEXT)?.let { text ->
            val font = event.getParam<String>(EventParam.FONT) ?: factory.getFont(TextType.EXPRESSION)
            val textSize = event.getParam<Int>(EventParam.TEXT_SIZE) ?: TEXT_SIZE
            factory.getDrawableArea(TextArgs(text, font = font, size = textSize))
        }
    }

    private fun getLineArea(factory: DrawableFactory, lineLength: Int, event: Event): Area? {
        // Only the x part of DASH_ADJUSTMENT is used, and it is added to the gap between dashes.
        // For example, an x of 2 gives a gap of EXPRESSION_DASH_GAP + 2. A missing adjustment
        // leaves the gap at its default.
        val xAdjust = event.getParam<Coord>(EventParam.DASH_ADJUSTMENT)?.x ?: 0
        return factory.getDrawableArea(
            LineArgs(
                lineLength,
                true,
                dashLength = EXPRESSION_DASH_LENGTH,
                gap = EXPRESSION_DASH_GAP + xAdjust
            )
        )
    }

}
