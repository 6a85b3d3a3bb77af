package com.pelvidex.kscore.engine.pitch

import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.paramMapOf

/** A major key by its sharps: 2 is D major, -3 Eb major. */
data class KeySignature(val sharps: Int) {
    fun toEvent(): Event = Event(EventType.KEY_SIGNATURE, paramMapOf(EventParam.SHARPS to sharps))

    /** The key note: each sharp moves it a fifth up (4 letters, 7 semitones). */
    val tonic: Pitch
        get() = Pitch(NoteLetter.C, Accidental.NATURAL).transpose(4 * sharps, 7 * sharps).let {
            it.copy(octave = 4)
        }

    /** The chords on each degree of the scale: I ii iii IV V vi vii°. */
    fun harmonies(): List<Harmony> {
        val scale = listOf(0, 2, 4, 5, 7, 9, 11)
        return scale.indices.map { degree ->
            val root = tonic.transpose(degree, scale[degree])
            val third = (scale[(degree + 2) % 7] - scale[degree] + 12) % 12
            val fifth = (scale[(degree + 4) % 7] - scale[degree] + 12) % 12
            Harmony(root, if (fifth == 6) "dim" else if (third == 3) "m" else "")
        }
    }
}

/**
 * The key, in sharps, of music in the key fifths moved by transpose semitones: each semitone is 7
 * fifths round the circle, and the new key takes the name with at most 6 sharps or flats. Music
 * that is not moved keeps its key.
 */
fun transposeKey(fifths: Int, transpose: Int): Int {
    if (transpose == 0) return fifths
    var key = fifths + 7 * transpose
    while (key > 6) key -= 12
    while (key < -6) key += 12
    return key
}
