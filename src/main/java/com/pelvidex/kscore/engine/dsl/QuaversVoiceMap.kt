/*
 * Adds eight quaver chords to a voice map, and each one gets its pitch from QuaversChordPitchF.
 */
package com.pelvidex.kscore.engine.dsl

import com.pelvidex.kscore.engine.duration.quaver

internal object QuaversVoiceMap : (VoiceMapBuilder) -> Unit {
    override fun invoke(voiceMapBuilder: VoiceMapBuilder) {
        // Eight quavers span the length of four crotchets.
        repeat(8) {
            voiceMapBuilder.chord(
                duration = quaver(),
                pitchBuilder = QuaversChordPitchF,
            )
        }
    }
}
