/*
 * Renders the note-entry keyboard panel. KeyboardPanel gets the InputViewModel's model and
 * interface through VMView and passes them to KeyboardPanelInternal. That function draws a
 * divider, then a button group laid out by window size class, then the keyboard image, whose taps
 * go to insertNote.
 */
package org.pelvidex.ui.keyboard.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.input.compose.keyboard.KeyboardImage
import org.pelvidex.ui.input.compose.keyboard.NoteInputButtonsColumn
import org.pelvidex.ui.input.compose.keyboard.NoteInputButtonsRow
import org.pelvidex.ui.input.model.InputModel
import org.pelvidex.ui.input.viewmodel.InputInterface
import org.pelvidex.ui.input.viewmodel.InputViewModel
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.main.window.compact
import org.pelvidex.ui.util.AScorePreview
import org.pelvidex.ui.util.Gap

@Composable
fun KeyboardPanel() {
    // Only the first two lambda arguments are used; the third is ignored.
    VMView(InputViewModel::class) { model, i, _ ->
        KeyboardPanelInternal(model, i)
    }
}

/**
 * Takes the model and interface directly, so it can be called without going through VMView.
 */
@Composable
internal fun KeyboardPanelInternal(
    model: InputModel,
    ii: InputInterface,
    modifier: Modifier = Modifier
) {
    // Fills the available width with 2 dp padding and stacks children from the top-left.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(color = MaterialTheme.colorScheme.onSurface)
        Gap(1.dp)
        // Compact windows stack the note input buttons vertically
        if (LocalWindowSizeClass.current.compact()) {
            NoteInputButtonsColumn(model, ii)
        } else {
            NoteInputButtonsRow(model, ii)
        }
        // Passes the bound method reference, so key presses call insertNote on the same interface
        // the buttons receive.
        KeyboardImage(Modifier, ii::insertNote)
    }
}

@Composable
@Preview
private fun Preview() {
    AScorePreview {
        // The preview runs the full VMView path rather than the internal function.
        KeyboardPanel()
    }
}
