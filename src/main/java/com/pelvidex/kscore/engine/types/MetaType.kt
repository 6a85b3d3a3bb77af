/*
 * Lists the kinds of score metadata text, mapping each to the event type with the same name and to
 * a text size.
 */
package com.pelvidex.kscore.engine.types

import com.pelvidex.kscore.engine.core.representation.COMPOSER_TEXT_SIZE
import com.pelvidex.kscore.engine.core.representation.SUBTITLE_TEXT_SIZE
import com.pelvidex.kscore.engine.core.representation.TITLE_TEXT_SIZE

enum class MetaType {
    TITLE, SUBTITLE, COMPOSER, LYRICIST;

    /**
     * valueOf throws if EventType has no constant with exactly this name.
     */
    fun toEventType() = EventType.valueOf(toString())
    fun textSize(): Int
    {
        return when(this)
        {
            TITLE -> TITLE_TEXT_SIZE
            SUBTITLE -> SUBTITLE_TEXT_SIZE
            COMPOSER -> COMPOSER_TEXT_SIZE
            LYRICIST -> COMPOSER_TEXT_SIZE
        }
    }
}
