/*
 * Writes a fixed five-note run into a voice map: C, D, E and F as quavers in octave 5, then C as a
 * crotchet.
 */
package com.pelvidex.kscore.engine.dsl

import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.duration.quaver
import com.pelvidex.kscore.engine.types.NoteLetter

internal object SimpleQuaversVoiceMap : (VoiceMapBuilder) -> Unit {
    override fun invoke(voiceMapBuilder: VoiceMapBuilder) {
        voiceMapBuilder.note(letter = NoteLetter.C, octave = 5, duration = quaver())
        voiceMapBuilder.note(letter = NoteLetter.D, octave = 5, duration = quaver())
        voiceMapBuilder.note(letter = NoteLetter.E, octave = 5, duration = quaver())
        voiceMapBuilder.note(letter = NoteLetter.F, octave = 5, duration = quaver())
        // Four quavers make two crotchets of length, so with this crotchet the notes total three
        // crotchets.
        voiceMapBuilder.note(letter = NoteLetter.C, octave = 5, duration = crotchet())
    }
}
