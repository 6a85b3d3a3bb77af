/*
 * Adds a single G note with a sharp accidental and with forceAccidental set to true.
 */
package com.pelvidex.kscore.engine.dsl

import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.NoteLetter

val AccidentalVoiceMap = {
    voiceMap: VoiceMapBuilder ->
        voiceMap.note(NoteLetter.G, accidental = Accidental.SHARP, forceAccidental = true)
}
