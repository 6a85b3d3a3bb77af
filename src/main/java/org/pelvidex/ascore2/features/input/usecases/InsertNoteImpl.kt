/*
 * Adds a note at the marker, built from the current input descriptor and the current voice, and
 * then calls redraw with an empty list.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.drawing.Redraw

class InsertNoteImpl(
    private val kScore: KScore,
    private val inputState: NoteInputState,
    private val redraw: Redraw,
    private val currentVoice: CurrentVoice
) : InsertNote {
    override fun invoke(midiVal: Int, hold: Boolean) {
        // Only midiVal and hold are overridden. Any descriptor change just requested through
        // UpdateInputStateImpl may not have landed yet, since that update runs in a coroutine.
        kScore.addNoteAtMarker(
            inputState().value.copy(midiVal = midiVal, hold = hold),
            currentVoice().value
        )
        redraw(emptyList())
    }
}
