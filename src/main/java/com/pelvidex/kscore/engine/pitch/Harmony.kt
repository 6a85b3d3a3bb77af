package com.pelvidex.kscore.engine.pitch

import com.pelvidex.kscore.engine.types.Pitch

/** The notes above the tone of each chord quality, as (letters, semitones) above it. */
val harmonyQualities: Map<String, List<Pair<Int, Int>>> = linkedMapOf(
    "" to listOf(2 to 4, 4 to 7),
    "m" to listOf(2 to 3, 4 to 7),
    "7" to listOf(2 to 4, 4 to 7, 6 to 10),
    "maj7" to listOf(2 to 4, 4 to 7, 6 to 11),
    "m7" to listOf(2 to 3, 4 to 7, 6 to 10),
    "dim" to listOf(2 to 3, 4 to 6),
    "dim7" to listOf(2 to 3, 4 to 6, 6 to 9),
    "m7b5" to listOf(2 to 3, 4 to 6, 6 to 10),
    "aug" to listOf(2 to 4, 4 to 8),
    "sus2" to listOf(1 to 2, 4 to 7),
    "sus4" to listOf(3 to 5, 4 to 7),
    "6" to listOf(2 to 4, 4 to 7, 5 to 9),
    "9" to listOf(2 to 4, 4 to 7, 6 to 10, 8 to 14)
)

/** A chord symbol: its tone, quality ("m", "7", ...) and, for a slash chord, the bass note root. */
data class Harmony(val tone: Pitch, val quality: String = "", val root: Pitch? = null) {
    /** The chord's notes from its tone in the given octave upwards; the bass note is not among them. */
    fun pitches(octave: Int): List<Pitch> = tone.copy(octave = octave).let { base ->
        listOf(base) + (harmonyQualities[quality] ?: harmonyQualities.getValue("")).map { (letters, semitones) ->
            base.transpose(letters, semitones)
        }
    }

    override fun toString(): String = tone.letterString() + quality + (root?.let { "/" + it.letterString() } ?: "")
}
