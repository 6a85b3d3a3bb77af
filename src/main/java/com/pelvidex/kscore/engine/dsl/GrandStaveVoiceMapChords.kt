/*
 * Adds four crotchet-length chords to a voice map, one per repeat pass, without a pitch builder.
 */
package com.pelvidex.kscore.engine.dsl

import com.pelvidex.kscore.engine.duration.crotchet

internal object GrandStaveVoiceMapChords : (VoiceMapBuilder) -> Unit {
    override fun invoke(voiceMapBuilder: VoiceMapBuilder) {
        repeat(4) {
            voiceMapBuilder.chord(duration = crotchet())
        }
    }
}
