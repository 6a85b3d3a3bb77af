/*
 * Lays out the note-input controls in one row or in two. Both layouts are built from the same two
 * groups: a button per note value from durationIds, and the dot, accidental, grace, rest,
 * note-move and marker buttons. Each button reads the current note input descriptor from
 * InputModel for its selected look and calls one InputInterface method. No state is held here.
 */
package org.pelvidex.ui.input.compose.keyboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.GraceType
import org.pelvidex.ui.R
import org.pelvidex.ui.input.compose.selectors.AccidentalSpinner
import org.pelvidex.ui.input.model.InputModel
import org.pelvidex.ui.input.viewmodel.InputInterface
import org.pelvidex.ui.util.ButtonState
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.durationIds

/** The note-input buttons in one row, for windows wide enough. */
@Composable
fun NoteInputButtonsRow(model: InputModel, ii: InputInterface) {
    // SpaceEvenly spreads both groups across the full width as a single set of buttons.
    Row(Modifier.fillMaxWidth(), Arrangement.SpaceEvenly, Alignment.CenterVertically) {
        DurationButtons(model, ii)
        ActionButtons(model, ii)
    }
}

/** The note-input buttons in two rows, note values above the rest, for compact windows. */
@Composable
fun NoteInputButtonsColumn(model: InputModel, ii: InputInterface) {
    Column(Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceEvenly, Alignment.CenterVertically) {
            DurationButtons(model, ii)
        }
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceEvenly, Alignment.CenterVertically) {
            ActionButtons(model, ii)
        }
    }
}

@Composable
private fun DurationButtons(model: InputModel, ii: InputInterface) {
    // Read once and joined with each duration, so every note button gets its own test tag.
    val description = stringResource(R.string.desc_note)
    durationIds.forEach { (drawable, duration) ->
        SquareButton(
            drawable, state = selectedIf(model.noteInputDescriptor.duration == duration),
            tag = "$description $duration"
        ) { ii.setDuration(duration) }
    }
}

@Composable
private fun ActionButtons(model: InputModel, ii: InputInterface) {
    val descriptor = model.noteInputDescriptor
    // Shown selected for one dot or two alike; pressing it moves the count on in the view model.
    SquareButton(R.drawable.onedot, state = selectedIf(descriptor.dots > 0), tag = stringResource(R.string.desc_dot)) { ii.toggleDot() }
    Box(Modifier.testTag("Accidental")) {
        // A null accidental in the descriptor is shown as NATURAL. The choices come from
        // model.accidentals.
        AccidentalSpinner(descriptor.accidental ?: Accidental.NATURAL, model.accidentals) { ii.setAccidental(it) }
    }
    // Shown selected for every grace type except NONE.
    SquareButton(R.drawable.grace_notes, state = selectedIf(descriptor.graceType != GraceType.NONE), tag = "grace") { ii.toggleGrace() }
    SquareButton(R.drawable.crotchet_rest, tag = stringResource(R.string.desc_rest)) { ii.insertRest() }
    SquareButton(R.drawable.up, tag = stringResource(R.string.desc_note_up)) { ii.noteUp() }
    SquareButton(R.drawable.down, tag = stringResource(R.string.desc_note_down)) { ii.noteDown() }
    SquareButton(R.drawable.left_arrow, tag = stringResource(R.string.desc_marker_left)) { ii.markerLeft() }
    SquareButton(R.drawable.right_arrow, tag = stringResource(R.string.desc_marker_right)) { ii.markerRight() }
}

/**
 * Maps a flag to the two button states used in this file.
 */
private fun selectedIf(selected: Boolean) = if (selected) ButtonState.SELECTED else ButtonState.NONE
