/*
 * Adds one pitch with the letter F to a chord and passes no octave.
 */
package com.pelvidex.kscore.engine.dsl

import com.pelvidex.kscore.engine.types.NoteLetter

internal object QuaversChordPitchF : (ChordBuilder) -> Unit {
    override fun invoke(chordBuilder: ChordBuilder) {
        chordBuilder.pitch(letter = NoteLetter.F)
    }
}
