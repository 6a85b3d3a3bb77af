package org.pelvidex.ui.util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.duration.minim
import com.pelvidex.kscore.engine.duration.quaver
import com.pelvidex.kscore.engine.duration.semibreve
import com.pelvidex.kscore.engine.time.TimeSignature
import org.apache.commons.math3.fraction.Fraction
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.create.compose.TimeSelector
import unnamed.GridSelection

/**
 * A number from [min] to [max], stepped down and up by [step] with the minus and plus buttons, and,
 * if [editable], typed in. A step past either end stops at that end; typed text that is no number
 * in range is shown but not passed on.
 */
@Composable
fun NumberSelector(
    min: Int,
    max: Int,
    current: Int,
    onChanged: (Int) -> Unit,
    step: Int = 1,
    editable: Boolean = true,
    contentDescription: (() -> String)? = null
) {
    val change = { by: Int ->
        val next = (current + by).coerceIn(min, max)
        if (next != current) onChanged(next)
    }
    val description = contentDescription?.let {
        Modifier.semantics { this.contentDescription = it() }
    } ?: Modifier
    Row(description, verticalAlignment = Alignment.CenterVertically) {
        SquareButton(R.drawable.minus, state = ButtonState.dimmed(current <= min), tag = "Minus") { change(-step) }
        if (editable) {
            var text by remember(current) { mutableStateOf("$current") }
            OutlinedTextField(
                text,
                {
                    text = it
                    it.toIntOrNull()?.takeIf { number -> number in min..max }?.let(onChanged)
                },
                Modifier.width(block(2)),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
        } else {
            Text("$current", Modifier.padding(horizontal = 5.dp), style = MaterialTheme.typography.bodyLarge)
        }
        SquareButton(R.drawable.plus, state = ButtonState.dimmed(current >= max), tag = "Plus") { change(step) }
    }
}

/** The fifteen keys, [selected] and reported by their number of sharps (flats negative). */
@Composable
fun KeySelector(selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier, rows: Int = 3) {
    IdRow(modifier, keySignatureIds, rows, keySignatureIds.indexOfFirst { it.second == selected }) {
        onSelect(keySignatureIds[it].second)
    }
}

/**
 * Common time, cut common time or a custom one. The choice shows at once, without waiting for
 * the caller to hand it back.
 */
@Composable
fun TimeSignatureSelector(defaultTimeSignature: TimeSignature, timeSignatureSelected: (TimeSignature) -> Unit) {
    var timeSignature by remember(defaultTimeSignature) { mutableStateOf(defaultTimeSignature) }
    TimeSelector(Modifier, timeSignature, false) {
        timeSignature = it
        timeSignatureSelected(it)
    }
}

/** A custom time's numerator over its denominator, each picked from a list of digit images. */
@Composable
fun CustomTimeSelector(timeSignature: TimeSignature, set: (TimeSignature) -> Unit, enabled: Boolean = true) {
    Stoppable(enabled) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            NumberSpinner((1..32).toList(), timeSignature.numerator, {
                set(TimeSignature.custom(it, timeSignature.denominator))
            }, tag = "Numerator")
            NumberSpinner(listOf(1, 2, 4, 8, 16, 32), timeSignature.denominator, {
                set(TimeSignature.custom(timeSignature.numerator, it))
            }, tag = "Denominator")
        }
    }
}

/** The note values offered, longest first, with their buttons' images. */
val durationIds = listOf(
    R.drawable.semibreve to semibreve(),
    R.drawable.minim_up to minim(),
    R.drawable.crotchet_up to crotchet(),
    R.drawable.quaver_up to quaver(),
    R.drawable.semiquaver_up to Fraction(1, 16)
)

/** An undotted note value from semibreve to semiquaver. */
@Composable
fun DurationSelector(duration: Fraction, onSelect: (Fraction) -> Unit, size: Dp) {
    ImageGridDropdown(
        durationIds.map { it.first },
        durationIds.size,
        1,
        durationIds.indexOfFirst { it.second == duration },
        { "Duration ${durationIds[it].second}" },
        { onSelect(durationIds[it].second) },
        size
    )
}

/**
 * A button showing the selected image (the first while none is), which opens a grid of all
 * [itemCount] images, [columns] wide, to pick from.
 */
@Composable
fun ImageGridDropdown(
    resIds: List<Int>,
    itemCount: Int,
    columns: Int,
    selectedIndex: Int,
    itemDescription: (Int) -> String,
    onSelect: (Int) -> Unit,
    size: Dp = block()
) {
    var open by remember { mutableStateOf(false) }
    Box {
        SquareButton(resIds.getOrElse(selectedIndex) { resIds.first() }, size = size) { open = !open }
        DropdownMenu(open, { open = false }) {
            GridSelection(
                resIds, (itemCount + columns - 1) / columns, columns,
                size = size, tag = itemDescription, selected = { selectedIndex }
            ) {
                open = false
                onSelect(it)
            }
        }
    }
}
