/*
 * Writes four chords into a voice map, each a crotchet, and passes no pitch builder to chord.
 */
package com.pelvidex.kscore.engine.dsl

import com.pelvidex.kscore.engine.duration.crotchet

internal object GrandStaveLowerVoiceMapChords : (VoiceMapBuilder) -> Unit {
    override fun invoke(voiceMapBuilder: VoiceMapBuilder) {
        repeat(4) {
            voiceMapBuilder.chord(duration = crotchet())
        }
    }
}
