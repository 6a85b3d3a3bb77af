/*
 * Builds the tempo step of a score-creation wizard: a tempo selector, an optional upbeat bar, a
 * page size choice and a bar count. CreateTempo reads the current values from
 * model.newScoreDescriptor and sends every edit to a CreateInterface setter. The values shown on
 * screen come back from the descriptor when the screen recomposes. BarsRow is the exception: it
 * keeps its own text state so that partly typed input stays visible while a parsed count is
 * reported upward.
 */
package org.pelvidex.ui.create.compose.compact

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.PageSize

import org.pelvidex.ui.R
import org.pelvidex.ui.create.compose.WizardFrame
import org.pelvidex.ui.create.viewmodel.CreateInterface
import org.pelvidex.ui.create.viewmodel.CreateModel
import org.pelvidex.ui.theme.compose.PopupTheme
import org.pelvidex.ui.util.CustomTimeSelector
import org.pelvidex.ui.util.DimmableBox
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.TempoSelector

@Composable
fun BarsRow(numBars: Int, set: (Int) -> Unit) {
    // remember has no key, so the text is taken from numBars only on first composition; later
    // changes to numBars from outside do not reset what the field shows.
    val text = remember { mutableStateOf(numBars.toString()) }
    val modifier = Modifier.width(80.dp)
    val value = text.value
    // Text that isn't a number is reported as 0 bars
    val callback: (String) -> Unit = remember(text, set) {
        { textVal ->
            val intVal = textVal.toIntOrNull()
            // The raw text is stored even when it does not parse, so the field keeps showing what
            // was typed, such as an empty field, while the reported value differs.
            text.value = textVal
            // A leading minus still parses, so "-3" is passed on as -3; "12" gives 12 and "1a"
            // gives 0.
            if (intVal != null) {
                set(intVal)
            } else {
                set(0)
            }
        }
    }
    val width: Dp
    val color: Color
    // The border follows the numBars argument, not the local text. Clearing the field calls
    // set(0), and once the parent recomposes with 0 the red border appears. This matches the check
    // that blocks Next.
    if (numBars < 1) {
        width = 1.dp
        color = Color.Red
    } else {
        width = 0.dp
        color = Color.Transparent
    }
    OutlinedTextField(
        value = value,
        onValueChange = callback,
        modifier = modifier.border(BorderStroke(width, color)),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}

@Composable
fun CreateTempo(model: CreateModel, next: () -> Unit, cancel: () -> Unit, iface: CreateInterface) {
    // Next is wrapped so both the bar count and the bpm must be positive before the wizard moves
    // on.
    WizardFrame(
        R.string.create_score_tempo,
        next = {
            if (model.newScoreDescriptor.numBars > 0 && model.newScoreDescriptor.tempo.bpm > 0) {
                // When either check fails the click does nothing, and no message is shown.
                next()
            }
        },
        cancel = cancel,
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The descriptor is read again on each recomposition, so every child below shows
                // the latest values set through iface.
                val desc = model.newScoreDescriptor
                TempoSelector(desc.tempo) {
                    iface.setTempo(it) }
                Gap(0.5f)

                Label(R.string.upbeatbar)
                // The checkbox state and the upbeat time signature are kept separately in the
                // descriptor, so turning the upbeat off keeps the chosen signature.
                UpbeatRow(
                    desc.upbeatEnabled,
                    iface::setUpbeatEnabled,
                    desc.upBeat, set = { iface.setUpbeatBar(it) })
                Gap(0.5f)

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Label(R.string.page_size)
                        PageSizeRow(desc.pageSize, { iface.setPageSize(it) })
                    }
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Label(R.string.num_bars)
                        BarsRow(desc.numBars, { iface.setNumBars(it) })
                    }
                }
            }
        }
    )
}

@Composable
fun Label(textId: Int) {
    androidx.compose.material3.Text(
        text = stringResource(id = textId),
        modifier = Modifier.padding(vertical = 5.dp),
        style = MaterialTheme.typography.bodyLarge
    )
}

@Composable
fun PageSizeRow(selected: PageSize, select: (PageSize) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only the first four PageSize entries, in declaration order, are offered; any later
        // entries cannot be chosen from this row.
        PageSize.values().take(4).forEach { pageSize ->
            val isSelected = selected == pageSize
            // The selected size is shown with its surface and onSurface colours swapped, giving it
            // an inverted highlight.
            val background = if (isSelected) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.surface
            val text = if (isSelected) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.onSurface
            // clickable comes after padding in the modifier chain, so only the text area inside
            // the 5dp padding responds to taps.
            Text(
                pageSize.toString(),
                modifier = Modifier
                    .background(background)
                    .padding(5.dp)
                    .clickable { select(pageSize) },
                color = text,
                fontSize = 20.sp
            )
        }
    }
}

@Composable
@Preview
private fun Preview() {
    // The preview puts nothing inside the theme, so it renders an empty theme.
    PopupTheme {
    }
}

@Composable
fun UpbeatRow(upbeatEnabled: Boolean, setEnabled: (Boolean) -> Unit, timeSignature: TimeSignature, set: (TimeSignature) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Checkbox(
            checked = upbeatEnabled,
            onCheckedChange = { setEnabled(it) },
            colors = CheckboxDefaults.colors(
                checkmarkColor = MaterialTheme.colorScheme.onSurface,
            )
        )
        // The time selector is dimmed while the upbeat is off, and it also receives the enabled
        // flag directly.
        DimmableBox(!upbeatEnabled, Modifier.wrapContentWidth(), content = {
            CustomTimeSelector(timeSignature, { set(it) }, upbeatEnabled)
        })
    }
}
