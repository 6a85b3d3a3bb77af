package com.pelvidex.ascore.external.export.mxml

import com.pelvidex.kscore.engine.types.Pitch

/**
 * The pitch moved by semitones, spelled on the letter that many semitones usually moves it to
 * (two up for a major second), or a neighbouring letter where that would take more than a double
 * sharp or flat. MusicXML writes a transposing part's notes as they are read, while the score
 * keeps them as they sound.
 */
fun transposeBy(pitch: Pitch, semitones: Int): Pitch {
    if (semitones == 0) return pitch
    val steps = Math.round(semitones * 7 / 12f)
    return listOf(steps, steps - 1, steps + 1).firstNotNullOf { runCatching { pitch.transpose(it, semitones) }.getOrNull() }
}
