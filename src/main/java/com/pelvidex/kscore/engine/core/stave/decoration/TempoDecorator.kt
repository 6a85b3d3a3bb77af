/*
 * Builds the area drawn above the stave for a tempo mark. A TEMPO_TEXT event gives its text in the
 * system font, retagged "TempoText". A TEMPO event gives an image of its beat's note value, with
 * "= bpm" text added to its right. isUp returns true for every event, so both kinds always go
 * above.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.ImageArgs
import com.pelvidex.kscore.engine.core.area.factory.TextArgs
import com.pelvidex.kscore.engine.core.area.factory.TextType
import com.pelvidex.kscore.engine.core.layout.noteKey
import com.pelvidex.kscore.engine.core.layout.noteValueIndex
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import org.apache.commons.math3.fraction.Fraction

/**
 * Tempo marks above the stave: a TEMPO as its beat's note glyph "= bpm" (none where deleting
 * hid it), a TEMPO_TEXT as its text.
 */
internal object TempoDecorator : UpDownDecorator {
    override fun DrawableFactory.getArea(event: Event): Area? {
        if (event.eventType == EventType.TEMPO_TEXT) {
            // An absent or empty text gives no area at all.
            return event.getParam<String>(EventParam.TEXT)?.takeIf { it.isNotEmpty() }
                ?.let { getDrawableArea(TextArgs(it, getFont(TextType.SYSTEM)))?.copy(tag = "TempoText") }
        }
        val duration = event.getParam<Fraction>(EventParam.DURATION)
        val bpm = event.getParam<Int>(EventParam.BPM)
        // A hidden tempo, or one missing its beat duration or its bpm, draws nothing.
        if (event.isTrue(EventParam.HIDDEN) || duration == null || bpm == null) return null
        // The note image is three blocks high. If either drawable cannot be made, the whole mark
        // is dropped.
        val note = getDrawableArea(ImageArgs(noteKey(noteValueIndex(duration)), BLOCK_HEIGHT * 3)) ?: return null
        val text = getDrawableArea(TextArgs("= $bpm", getFont(TextType.SYSTEM))) ?: return null
        // The text sits half a block to the right of the note, with note.height - text.height as
        // its other offset.
        return Area(tag = "Tempo").addArea(note).addRight(text, BLOCK_HEIGHT / 2, note.height - text.height)
    }

    override fun isUp(eventAddress: EventAddress, event: Event): Boolean = true
}
