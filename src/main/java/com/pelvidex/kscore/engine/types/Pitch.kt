package com.pelvidex.kscore.engine.types

/** Semitones above C of each natural note letter. */
private val letterSemitones = mapOf(
    NoteLetter.C to 0, NoteLetter.D to 2, NoteLetter.E to 4, NoteLetter.F to 5, NoteLetter.G to 7,
    NoteLetter.A to 9, NoteLetter.B to 11
)

/** Semitones each accidental raises a natural note by. */
private val accidentalSemitones = mapOf(
    Accidental.DOUBLE_FLAT to -2, Accidental.FLAT to -1, Accidental.NATURAL to 0,
    Accidental.SHARP to 1, Accidental.DOUBLE_SHARP to 2
)

/** A spelled pitch; octave 4 holds middle C (MIDI 60). */
data class Pitch(
    val noteLetter: NoteLetter,
    val accidental: Accidental = Accidental.NATURAL,
    val octave: Int = 4
) {
    val midiVal: Int
        get() = (octave + 1) * 12 + letterSemitones.getValue(noteLetter) +
                accidentalSemitones.getValue(accidental)

    /** The letter with its accidental, e.g. "C", "F#", "Bb". */
    fun letterString(): String = noteLetter.name + when (accidental) {
        Accidental.DOUBLE_FLAT -> "bb"
        Accidental.FLAT -> "b"
        Accidental.NATURAL -> ""
        Accidental.SHARP -> "#"
        Accidental.DOUBLE_SHARP -> "x"
    }

    /**
     * The pitch letterSteps letters and semitones semitones above this one (below for negative
     * values), spelled on that letter: C up (2, 3) is Eb.
     */
    fun transpose(letterSteps: Int, semitones: Int): Pitch {
        val letter = noteLetter.increment(letterSteps)
        val octaves = Math.floorDiv(noteLetter.ordinal + letterSteps, 7)
        val natural = Pitch(letter, Accidental.NATURAL, octave + octaves)
        val shift = midiVal + semitones - natural.midiVal
        val accidental = accidentalSemitones.entries.find { it.value == shift }?.key
            ?: throw IllegalArgumentException("$this moved by $semitones semitones can't be spelled on $letter")
        return natural.copy(accidental = accidental)
    }
}
