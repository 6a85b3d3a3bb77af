/*
 * Renders a one-row tempo editor made of a note-duration picker, a dot toggle, an equals sign and
 * a numeric bpm field. The component holds no tempo of its own. Each change builds a copy of the
 * given Tempo and passes it to update, so the caller must pass the new value back in for the
 * display to change. Only the bpm field keeps local text, and that text lasts only while the bpm
 * stays the same.
 */
package org.pelvidex.ui.util

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.border
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.pelvidex.kscore.engine.duration.dot
import com.pelvidex.kscore.engine.duration.numDots
import com.pelvidex.kscore.engine.duration.undot
import com.pelvidex.kscore.engine.tempo.Tempo
import com.pelvidex.kscore.log.ksLogv

import org.pelvidex.ui.R
import org.pelvidex.ui.common.block

@Composable
fun TempoSelector(
    tempo: Tempo,
    size: Dp = block(),
    update: (Tempo) -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically),
        ) {
            // The picker is given the undotted base duration, while the dot count is kept apart
            // from it.
            DurationSelector(tempo.duration.undot(),
                { duration ->
                    ksLogv("Duration selected $duration")
                    // Whatever dot count the current duration has is put back on the newly picked
                    // base. For example, with one dot set, picking a new value gives that value
                    // with one dot.
                    update(tempo.copy(duration = duration.dot(tempo.duration.numDots())))
                },
                size
            )
        }
        Spacer(Modifier.width(block(0.25f)))
        // Both the selected state and the press action test numDots() > 0, so the highlight always
        // matches what a press will do.
        SquareButton(
            R.drawable.onedot,
            modifier = Modifier
                .align(Alignment.CenterVertically),
            state = ButtonState.selected(tempo.duration.numDots() > 0),
            size = size,
            tag = "Dot"
        ) {
            // With any dots it calls undot(), and with none it adds exactly one dot.
            update(tempo.copy(duration = if (tempo.duration.numDots() > 0) tempo.duration.undot() else tempo.duration.dot(1)))
        }
        Spacer(Modifier.width(size / 2))
        Text("=", modifier = Modifier.align(Alignment.CenterVertically))
        Spacer(Modifier.width(size / 2))
        // A bpm of zero or below shows an empty field instead of a number.
        val string = if (tempo.bpm > 0) "${tempo.bpm}" else ""
        // Keyed on the bpm, so a tempo given anew shows its own bpm.
        val tb = remember(tempo.bpm) { mutableStateOf(string) }
        // Red outline while no valid bpm is set
        val width = if (tempo.bpm < 1) 1.dp else 0.dp
        val color = if (tempo.bpm < 1) Color.Red else Color.Transparent
        // The outline is drawn on this box, which is 3 * size wide, not on the text field, which
        // is block(2.5) wide.
        Box(
            modifier = Modifier
                .width(3 * size)
                .align(Alignment.CenterVertically)
                .border(BorderStroke(width = width, color = color))
        ) {
            // Empty or non-numeric text is sent as bpm 0, which turns on the red outline.
            OutlinedTextField(
                value = tb.value,
                onValueChange = {
                    val pc = it.toIntOrNull() ?: 0
                    tb.value = it
                    update(tempo.copy(bpm = pc))
                },
                modifier = Modifier.width(block(2.5)),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                )
            )
        }
    }
}
