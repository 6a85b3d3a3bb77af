/*
 * Builds a rehearsal mark as a tagged Area holding a black rectangle with the event's text inside
 * it. The text is measured first, and the rectangle is sized from that measurement. The text is
 * then placed at the box's inner corner, so the box frames it. A missing text param, text drawable
 * or rectangle drawable yields no area. The mark is always placed up.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.RectArgs
import com.pelvidex.kscore.engine.core.area.factory.TextArgs
import com.pelvidex.kscore.engine.core.area.factory.TextType
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.core.representation.REHEARSAL_MARK_LINE_THICKNESS
import com.pelvidex.kscore.engine.core.representation.REHEARSAL_MARK_SIZE
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.util.black

internal object RehearsalMarkDecorator : UpDownDecorator {

    override fun DrawableFactory.getArea(event: Event): Area? {
        event.getParam<String>(EventParam.TEXT)?.let { text ->
            val textSize = event.getParam<Int>(EventParam.TEXT_SIZE) ?: REHEARSAL_MARK_SIZE
            // An event's own size and font override the defaults. The font falls back to the
            // factory's system text font.
            val font = event.getParam<String>(EventParam.FONT) ?: getFont(TextType.SYSTEM)
            val textArea = getDrawableArea(TextArgs(text, size = textSize, font = font))
            textArea?.let {
                // Box around the text, padded by BLOCK_HEIGHT on each side
                val width = it.width + BLOCK_HEIGHT * 2
                // For example, with BLOCK_HEIGHT 5, text 40 wide and 12 high gives a box 50 by 22.
                val height = it.height + BLOCK_HEIGHT * 2
                getDrawableArea(RectArgs(width, height, false, color = black(), thickness = REHEARSAL_MARK_LINE_THICKNESS))
                    ?.let { rectArea ->
                        return Area(
                            tag = "RehearsalMark",
                            event = event
                        ).addArea(rectArea)
                            .addArea(it, atPosition = Coord(BLOCK_HEIGHT, BLOCK_HEIGHT))
                    }
            }
        }
        // Reached on any missing text, text area or rectangle.
        return null
    }

    /**
     * The address is reduced by staveless().
     */
    override fun getEventAddress(eventAddress: EventAddress): EventAddress = eventAddress.staveless()
    override fun isUp(eventAddress: EventAddress, event: Event): Boolean = true
}
