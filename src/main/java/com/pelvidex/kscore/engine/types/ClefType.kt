/*
 * Clef kinds, with octave-transposing treble and bass forms.
 */
package com.pelvidex.kscore.engine.types

enum class ClefType {
    TREBLE, BASS, ALTO, MEZZO, SOPRANO, PERCUSSION, TREBLE_OCTAVA_UP, TREBLE_OCTAVA_DOWN, BASS_OCTAVA_UP, BASS_OCTAVA_DOWN
}
