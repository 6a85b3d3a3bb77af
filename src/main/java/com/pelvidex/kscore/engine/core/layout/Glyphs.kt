package com.pelvidex.kscore.engine.core.layout

import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.duration.undot
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import org.apache.commons.math3.fraction.Fraction

// Where notes and signs stand on a stave, and the glyph keys (those of kscoreandroid's imageKeys)
// they are drawn with. Heights are in half stave-spaces ("steps") below the top line: 0 on the
// top line, 8 on the bottom one, less than 0 above the stave.

/** The height of a stave: four spaces. */
internal const val STAVE_HEIGHT = BLOCK_HEIGHT * 4

/** The pitch on the top line of each clef. */
private val topLines = mapOf(
    ClefType.TREBLE to Pitch(NoteLetter.F, octave = 5),
    ClefType.TREBLE_OCTAVA_UP to Pitch(NoteLetter.F, octave = 6),
    ClefType.TREBLE_OCTAVA_DOWN to Pitch(NoteLetter.F, octave = 4),
    ClefType.BASS to Pitch(NoteLetter.A, octave = 3),
    ClefType.BASS_OCTAVA_UP to Pitch(NoteLetter.A, octave = 4),
    ClefType.BASS_OCTAVA_DOWN to Pitch(NoteLetter.A, octave = 2),
    ClefType.ALTO to Pitch(NoteLetter.G, octave = 4),
    ClefType.MEZZO to Pitch(NoteLetter.B, octave = 4),
    ClefType.SOPRANO to Pitch(NoteLetter.D, octave = 5),
    ClefType.PERCUSSION to Pitch(NoteLetter.F, octave = 5)
)

private fun Pitch.letterSteps() = octave * 7 + noteLetter.ordinal

internal fun staveStep(pitch: Pitch, clef: ClefType): Int = topLines.getValue(clef).letterSteps() - pitch.letterSteps()

/** The y of a step, from the top line. */
internal fun stepY(step: Int): Int = step * BLOCK_HEIGHT / 2

/** Note values from the longa (4 semibreves) down, each half the one before. */
private val noteValueNames = listOf(
    "longa", "breve", "semibreve", "minim", "crotchet", "quaver", "semiquaver", "demisemiquaver", "hemidemisemiquaver"
)

internal const val MINIM = 3
internal const val CROTCHET = 4
internal const val QUAVER = 5

/** The index in noteValueNames of the longest note value, dots aside, no longer than the duration. */
internal fun noteValueIndex(duration: Fraction): Int {
    val value = duration.undot()
    var length = Fraction(4)
    var index = 0
    while (length > value && index < noteValueNames.lastIndex) {
        length = length.divide(2)
        index++
    }
    return index
}

internal fun restKey(valueIndex: Int) = "rest_" + noteValueNames[valueIndex]

/** The glyph of a whole note (head, stem and flags) of the value, as tempo marks show their beat. */
internal fun noteKey(valueIndex: Int) = "note_" + noteValueNames[valueIndex]

internal fun headKey(valueIndex: Int) = when {
    valueIndex <= 2 -> "tadpole_head_" + noteValueNames[valueIndex]
    valueIndex == MINIM -> "tadpole_head_empty"
    else -> "tadpole_head"
}

/** The rest glyph's height and its top: whole and half rests are small blocks on the second and middle lines. */
internal fun restPlace(valueIndex: Int): Pair<Int, Int> = when {
    valueIndex < MINIM -> BLOCK_HEIGHT / 2 to BLOCK_HEIGHT
    valueIndex == MINIM -> BLOCK_HEIGHT / 2 to BLOCK_HEIGHT * 3 / 2
    valueIndex == CROTCHET -> BLOCK_HEIGHT * 3 to BLOCK_HEIGHT / 2
    else -> BLOCK_HEIGHT * 2 + (valueIndex - QUAVER) * BLOCK_HEIGHT / 2 to BLOCK_HEIGHT
}

internal fun clefKey(clef: ClefType) = "clef_" + clef.name.lowercase()

/** The clef glyph's height and its top: G clefs reach above and below the stave. */
internal fun clefPlace(clef: ClefType): Pair<Int, Int> = when (clef) {
    ClefType.TREBLE, ClefType.TREBLE_OCTAVA_UP, ClefType.TREBLE_OCTAVA_DOWN -> BLOCK_HEIGHT * 7 to -BLOCK_HEIGHT * 3 / 2
    ClefType.BASS, ClefType.BASS_OCTAVA_UP, ClefType.BASS_OCTAVA_DOWN -> BLOCK_HEIGHT * 3 to 0
    else -> STAVE_HEIGHT to 0
}

internal fun accidentalKey(accidental: Accidental) = "accidental_" + accidental.name.lowercase()

/** The letters sharpened by each sharp of a key, in order; flats go the other way. */
private val sharpLetters = listOf(NoteLetter.F, NoteLetter.C, NoteLetter.G, NoteLetter.D, NoteLetter.A, NoteLetter.E, NoteLetter.B)

/** The accidental the key (sharps, or flats below 0) gives the letter. */
internal fun keyAccidental(sharps: Int, letter: NoteLetter): Accidental = when {
    sharps > 0 && letter in sharpLetters.take(sharps) -> Accidental.SHARP
    sharps < 0 && letter in sharpLetters.reversed().take(-sharps) -> Accidental.FLAT
    else -> Accidental.NATURAL
}

/** The steps of a key signature's sharps and flats in the treble clef. */
private val sharpSteps = listOf(0, 3, -1, 2, 5, 1, 4)
private val flatSteps = listOf(4, 1, 5, 2, 6, 3, 7)

/** The steps of the key signature's signs in the clef: the treble pattern moved to the clef's top line. */
internal fun keySignatureSteps(sharps: Int, clef: ClefType): List<Int> {
    val shift = Math.floorMod(topLines.getValue(clef).noteLetter.ordinal - NoteLetter.F.ordinal + 2, 7) - 2
    return (if (sharps > 0) sharpSteps.take(sharps) else flatSteps.take(-sharps)).map { it + shift }
}
