package com.pelvidex.kscore.engine.core.areadirectory.header

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.TextArgs
import com.pelvidex.kscore.engine.core.area.factory.TextType
import com.pelvidex.kscore.engine.core.stave.decoration.addEventArea
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.MetaType
import com.pelvidex.kscore.engine.types.ScoreQuery
import com.pelvidex.kscore.engine.types.eZero

/**
 * The top of the first page, width wide: the title and under it the subtitle, centred, then the
 * lyricist on the left and the composer on the right. Each text is selectable as its event.
 */
fun headerArea(scoreQuery: ScoreQuery, drawableFactory: DrawableFactory, width: Int): Area =
    MetaType.values().fold(Area()) { area, type ->
        val event = scoreQuery.getEvent(type.toEventType(), eZero())
        val text = event?.getParam<String>(EventParam.TEXT)?.let {
            drawableFactory.getDrawableArea(
                TextArgs(
                    it, event.getParam(EventParam.FONT) ?: drawableFactory.getFont(TextType.SYSTEM),
                    event.getParam(EventParam.TEXT_SIZE) ?: type.textSize()
                )
            )
        }
        if (text == null) area else {
            val x = when (type) {
                MetaType.TITLE, MetaType.SUBTITLE -> (width - text.width) / 2
                MetaType.COMPOSER -> width - text.width
                MetaType.LYRICIST -> 0
            }
            // The lyricist shares the composer's row, under the subtitle.
            val y = area.subAreas.find { type == MetaType.LYRICIST && it.area.tag == MetaType.COMPOSER.name }?.coord?.y
                ?: area.height
            area.addEventArea(event, text.copy(tag = type.name, addressRequirement = AddressRequirement.EVENT), eZero(), Coord(x, y))
        }
    }
