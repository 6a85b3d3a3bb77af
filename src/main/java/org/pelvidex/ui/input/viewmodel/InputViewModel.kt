/*
 * Turns input from the keyboard, pads and buttons into use case calls. Settings for the next note
 * go through updateInputState as copies of the descriptor: duration, dots, accidental and grace.
 * The model follows those settings because init collects the note input state flow. insertNote
 * both inserts the note and sounds it.
 */
package org.pelvidex.ui.input.viewmodel

import androidx.lifecycle.viewModelScope
import com.pelvidex.kscore.api.PercussionDescr
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.GraceInputMode
import com.pelvidex.kscore.engine.types.GraceType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.apache.commons.math3.fraction.Fraction
import org.pelvidex.ascore2.features.edit.MoveSelectedNote
import org.pelvidex.ascore2.features.input.usecases.InsertNote
import org.pelvidex.ascore2.features.input.usecases.InsertRest
import org.pelvidex.ascore2.features.input.usecases.MoveMarker
import org.pelvidex.ascore2.features.input.usecases.NoteInputState
import org.pelvidex.ascore2.features.input.usecases.UpdateInputState
import org.pelvidex.ascore2.features.sound.usecases.SoundNote
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.input.model.InputModel

/** Note entry from the keyboard, the percussion pads and the note-input buttons. */
class InputViewModel(
    private val updateInputState: UpdateInputState,
    private val noteInputState: NoteInputState,
    private val insertNote: InsertNote,
    private val insertRest: InsertRest,
    private val moveMarker: MoveMarker,
    private val moveSelectedNote: MoveSelectedNote,
    private val soundNote: SoundNote
) : BaseViewModel<InputModel, InputInterface, InputEffect>(), InputInterface {

    init {
        viewModelScope.launch {
            // Each new descriptor replaces only the model's descriptor, and the other fields stay
            // as they are. collectLatest drops an update that is still running when a newer value
            // arrives.
            noteInputState().collectLatest { descriptor -> update { it.copy(noteInputDescriptor = descriptor) } }
        }
    }

    override suspend fun initState() =
        ok(InputModel(noteInputState().value, listOf(Accidental.SHARP, Accidental.FLAT), percussionDescrs))

    override fun getInterface(): InputInterface = this

    override fun insertNote(midiVal: Int, hold: Boolean) {
        insertNote.invoke(midiVal, hold)
        // The note is sounded after insertNote returns, whatever the insert did.
        soundNote(midiVal)
    }

    override fun setDuration(duration: Fraction) = updateInputState { copy(duration = duration) }

    /** Up to two dots, then none again. */
    override fun toggleDot() = updateInputState { copy(dots = (dots + 1) % 3) }

    override fun setAccidental(accidental: Accidental) = updateInputState { copy(accidental = accidental) }

    override fun toggleGrace() = updateInputState {
        // The next ordinal wraps, so after the last grace type the cycle returns to the first.
        val next = GraceType.values()[(graceType.ordinal + 1) % GraceType.values().size]
        // The input mode is picked by the same ordinal as the grace type. The two enums must
        // therefore list their values in matching order, and GraceInputMode must have at least as
        // many values.
        copy(graceType = next, graceInputMode = GraceInputMode.values()[next.ordinal])
    }

    override fun insertRest() = insertRest.invoke()

    /**
     * noteUp and noteDown pass +1 and -1 to moveSelectedNote.
     */
    override fun noteUp() = moveSelectedNote(1)

    override fun noteDown() = moveSelectedNote(-1)

    /**
     * markerLeft passes true and markerRight passes false.
     */
    override fun markerLeft() = moveMarker(true)

    override fun markerRight() = moveMarker(false)

    /**
     * Pad i gets key 35 + i, so the list must follow key order; for example index 3, Acoustic
     * Snare, is key 38.
     */
    private companion object {
        /** The General MIDI percussion sounds, from key 35 up: one pad each. */
        val percussionDescrs = listOf(
            "Acoustic Bass Drum", "Bass Drum 1", "Side Stick", "Acoustic Snare", "Hand Clap", "Electric Snare",
            "Low Floor Tom", "Closed Hi-Hat", "High Floor Tom", "Pedal Hi-Hat", "Low Tom", "Open Hi-Hat",
            "Low-Mid Tom", "Hi-Mid Tom", "Crash Cymbal 1", "High Tom", "Ride Cymbal 1", "Chinese Cymbal",
            "Ride Bell", "Tambourine", "Splash Cymbal", "Cowbell", "Crash Cymbal 2", "Vibraslap",
            "Ride Cymbal 2", "Hi Bongo", "Low Bongo", "Mute Hi Conga", "Open Hi Conga", "Low Conga",
            "High Timbale", "Low Timbale", "High Agogo", "Low Agogo", "Cabasa", "Maracas", "Short Whistle",
            "Long Whistle", "Short Guiro", "Long Guiro", "Claves", "Hi Wood Block", "Low Wood Block",
            "Mute Cuica", "Open Cuica", "Mute Triangle", "Open Triangle"
        ).mapIndexed { index, name -> PercussionDescr(0, 35 + index, true, name) }
    }
}
