package org.pelvidex.ui.input.compose.keyboard

import com.pelvidex.kscore.engine.types.Accidental
import org.apache.commons.math3.fraction.Fraction

/** The note-input buttons: what the next note will be, rests, and moving the marker or a note. */
interface NoteInputButtonsInterface {
    fun setDuration(duration: Fraction)
    fun toggleDot()

    /** The accidental a black key is spelt with. */
    fun setAccidental(accidental: Accidental)

    /** Steps through no grace note, acciaccatura and appoggiatura. */
    fun toggleGrace()
    fun insertRest()
    fun noteUp()
    fun noteDown()
    fun markerLeft()
    fun markerRight()
}
