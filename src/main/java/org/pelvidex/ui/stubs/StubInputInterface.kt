/*
 * Implements every InputInterface method as a no-op, so previews of the input panel can wire up
 * their buttons without a view model. insertNote ignores both midiVal and hold.
 */
package org.pelvidex.ui.stubs

import com.pelvidex.kscore.engine.types.Accidental
import org.apache.commons.math3.fraction.Fraction
import org.pelvidex.ui.input.viewmodel.InputInterface

/** A note-input interface that does nothing, for previews. */
class StubInputInterface : InputInterface {
    override fun insertNote(midiVal: Int, hold: Boolean) {}
    override fun setDuration(duration: Fraction) {}
    override fun toggleDot() {}
    override fun setAccidental(accidental: Accidental) {}
    override fun toggleGrace() {}
    override fun insertRest() {}
    override fun noteUp() {}
    override fun noteDown() {}
    override fun markerLeft() {}
    override fun markerRight() {}
}
