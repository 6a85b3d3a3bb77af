/*
 * Shows a chord-editing panel. HarmonyEdit gets its view model through Koin, calls init once, and
 * draws nothing until the state flow holds a non-null EditModel. The view model's interface is
 * passed to EditFrame as an EditInterface and to the inner content as a HarmonyEditInterface, so
 * it must implement both. ParamRow lays out three grid spinners for tone, quality and root. Each
 * spinner reads its current value from the edited event's params and writes a pick back through
 * updateParam.
 */
package org.pelvidex.ui.edit.items.harmony.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.Pitch

import org.koin.androidx.compose.getViewModel

import org.pelvidex.ui.common.Gap
import org.pelvidex.ui.common.block
import org.pelvidex.ui.edit.compose.EditFrame
import org.pelvidex.ui.edit.items.harmony.viewmodel.HarmonyEditInterface
import org.pelvidex.ui.edit.items.harmony.viewmodel.HarmonyEditViewModel
import org.pelvidex.ui.edit.model.EditModel
import org.pelvidex.ui.edit.viewmodel.EditInterface
import org.pelvidex.ui.util.TextSpinner

@Composable
fun HarmonyEdit(scale: Float) {
    val vm: HarmonyEditViewModel = getViewModel()

    // Keyed on Unit, so init runs when HarmonyEdit enters composition and not again on
    // recomposition; leaving and re-entering composition runs it again.
    LaunchedEffect(Unit) {
        vm.init()
    }

    // Each emission of the state flow recomposes this function; while the value is null, the whole
    // panel is skipped.
    val model = vm.state.collectAsState().value
    model?.let {
        Box(modifier = Modifier.testTag(""), contentAlignment = Alignment.TopStart) {
            // An unchecked cast: if the interface is not an EditInterface, composition throws
            // ClassCastException.
            val iface = vm.getInterface() as EditInterface
            EditFrame(iface, null, scale) {
                HarmonyEditInternal(model = model, hei = iface as HarmonyEditInterface)
            }
        }
    }
}

@Composable
private fun HarmonyEditInternal(model: EditModel, hei: HarmonyEditInterface) {
    Column(
        modifier = Modifier.padding(5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ParamRow(model, hei)
    }
}

@Composable
private fun Item(content: @Composable () -> Unit) {
    Box(modifier = Modifier.padding(10.dp), contentAlignment = Alignment.TopStart) {
        content()
    }
}

@Composable
private fun ParamRow(model: EditModel, hei: HarmonyEditInterface) {
    // Fetched once per composition, and both the tone and root onSelect handlers index into this
    // list, so a spinner index maps to the Pitch whose label sits at that position.
    val notes = hei.getNotes()
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Shows the stored TONE as its letter string, falling back to an empty string when the
        // event has no tone.
        TextSpinner(
            strings = notes.map { it.letterString() },
            modifier = Modifier.size(block(2), block(1)),
            tag = "Harmony",
            grid = true,
            gridColumns = 4,
            gridRows = 5,
            buttonBorder = true,
            textAlign = TextAlign.Center,
            selected = { model.editItem.event.getParam<Pitch?>(EventParam.TONE)?.letterString()
                ?: "" },
            onSelect = { hei.updateParam(EventParam.TONE, notes[it]) },
        )

        Gap(0.5f)

        // The stored QUALITY is the chosen string itself, so the selected lookup compares directly
        // against the entries of qualities.
        TextSpinner(
            strings = hei.qualities,
            modifier = Modifier.size(block(2), block(1)),
            itemModifier = Modifier.width(block(2)),
            tag = "Quality",
            grid = true,
            gridColumns = 4,
            gridRows = 5,
            buttonBorder = true,
            textStyle = { MaterialTheme.typography.body2 },
            textAlign = TextAlign.Center,
            selected = { model.editItem.event.getParam<String?>(EventParam.QUALITY) ?: "" },
            onSelect = { hei.updateParam(EventParam.QUALITY, hei.qualities[it]) },
        )

        Text("/", modifier = Modifier.width(block()), textAlign = TextAlign.Center)

        // Labels come from a second getNotes call while onSelect indexes the earlier notes list,
        // so both calls must return the same order for the picked label to match the written ROOT.
        TextSpinner(
            strings = hei.getNotes().map { it.letterString() },
            modifier = Modifier.size(block(2), block(1)),
            itemModifier = Modifier.size(block(1.5)),
            tag = "Root",
            grid = true,
            gridColumns = 7,
            gridRows = 3,
            buttonBorder = true,
            textAlign = TextAlign.Center,
            selected = { model.editItem.event.getParam<Pitch?>(EventParam.ROOT)?.letterString()
                ?: "" },
            onSelect = { hei.updateParam(EventParam.ROOT, notes[it]) }
        )


    }
}
