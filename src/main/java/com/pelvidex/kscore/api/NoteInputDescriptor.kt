package com.pelvidex.kscore.api

import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.GraceInputMode
import com.pelvidex.kscore.engine.types.GraceType
import org.apache.commons.math3.fraction.Fraction

/**
 * The note to enter next: its MIDI pitch, its value with its dots, whether it is a grace note,
 * and hold, which adds it to the chord at the marker instead of writing after it. A black key is
 * spelt with the accidental, where one is chosen, else by the key signature.
 */
data class NoteInputDescriptor(
    val midiVal: Int = 60,
    val hold: Boolean = false,
    val duration: Fraction = crotchet(),
    val dots: Int = 0,
    val graceType: GraceType = GraceType.NONE,
    val graceInputMode: GraceInputMode = GraceInputMode.NONE,
    val accidental: Accidental? = null
)
