/*
 * Draws each chord-symbol event as one text area in the harmony font, always above the stave.
 * decorateStave only calls it while OPTION_HARMONY is on.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.TextArgs
import com.pelvidex.kscore.engine.core.area.factory.TextType
import com.pelvidex.kscore.engine.pitch.Harmony
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.Pitch

/** Chord symbols above the stave, spelt as Harmony spells them. */
internal object HarmonyDecorator : UpDownDecorator {
    /**
     * An event without TONE gives no area. A missing QUALITY becomes an empty string, and ROOT is
     * passed on as read.
     */
    override fun DrawableFactory.getArea(event: Event): Area? = event.getParam<Pitch>(EventParam.TONE)?.let { tone ->
        val harmony = Harmony(tone, event.getParam<String>(EventParam.QUALITY) ?: "", event.getParam(EventParam.ROOT))
        getDrawableArea(TextArgs(harmony.toString(), getFont(TextType.HARMONY)))?.copy(tag = "Harmony")
    }

    override fun isUp(eventAddress: EventAddress, event: Event): Boolean = true
}
