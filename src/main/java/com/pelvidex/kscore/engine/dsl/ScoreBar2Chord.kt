/*
 * Sets the chord's pitch to note letter F and sets no other options.
 */
package com.pelvidex.kscore.engine.dsl

import com.pelvidex.kscore.engine.types.NoteLetter

val ScoreBar2Chord = {
    chord : ChordBuilder ->
    chord.pitch(NoteLetter.F)
}
