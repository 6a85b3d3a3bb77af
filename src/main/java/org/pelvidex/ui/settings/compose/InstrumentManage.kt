/*
 * Shows a settings screen for sorting instruments into groups. The screen is driven by the model
 * and interface that VMView supplies. Each group name can be tapped to show or hide its
 * instruments. Tapping an instrument stores it as the selected instrument through the interface.
 * While a selection exists, a dialog lets the user pick a new group for it. A button at the bottom
 * calls the interface's clear method.
 */
package org.pelvidex.ui.settings.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.InstrumentGroup
import com.pelvidex.kscore.log.ksLogt
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.common.block
import org.pelvidex.ui.settings.model.InstrumentManageModel
import org.pelvidex.ui.settings.viewmodel.InstrumentManageInterface
import org.pelvidex.ui.settings.viewmodel.InstrumentManageViewModel
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.TextSpinner

/**
 * Builds the dialog body for one instrument. The spinner's options are the group names in the
 * order of model.groups. onSelect receives an index into that same list, so index 2 maps back to
 * model.groups[2].name before calling assignInstrument.
 */
@Composable
private fun InstrumentEditPanel(instrument: Instrument, modifier: Modifier, model: InstrumentManageModel,
                        imi : InstrumentManageInterface) {
    Box(modifier.border(1.dp, MaterialTheme.colorScheme.onSurface)) {
        Column(modifier = Modifier.padding(10.dp)) {
            Text(instrument.name)
            Gap(0.5f)
            Row {
                Text(stringResource(R.string.assign_instrument) +": ")
                TextSpinner(model.groups.map { it.name },
                    selected = {instrument.group},
                    onSelect = { imi.assignInstrument(instrument.name, model.groups[it].name)})
            }
        }
    }
}

@Composable
private fun InstrumentEditPopup(model: InstrumentManageModel, imi: InstrumentManageInterface) {
    // The dialog exists only while selectedInstrument is non-null. Dismissing it sets the
    // selection to null, and the dialog then disappears on the next recomposition.
    model.selectedInstrument?.let { instrument ->
        Dialog(onDismissRequest = { imi.setSelectedInstrument(null) }) {
            DialogTheme { modifier -> InstrumentEditPanel(instrument, modifier, model, imi) }
        }
    }
}

@Composable
private fun InstrumentGroupItem(group: InstrumentGroup, imi : InstrumentManageInterface) {
    // The open or closed state lives only in this item's remembered composition state, not in the
    // model, and every group starts collapsed.
    val expanded = remember { mutableStateOf(false) }
    Text(group.name, Modifier.clickable {expanded.value = !expanded.value})
    if (expanded.value) {
        InstrumentList(group.instruments, imi)
    }
}


@Composable
private fun InstrumentList(list : List<Instrument>, imi : InstrumentManageInterface) {
    // The instrument names are shifted by the offset that block() returns, relative to the group
    // name above them.
    Column(Modifier.offset(block())) {
        // Logs the click, then stores the instrument as selected, which makes InstrumentEditPopup
        // show its dialog.
        list.forEach { inst -> Text(inst.name,  Modifier.clickable{ksLogt("clicked $inst");imi.setSelectedInstrument(inst)}) }
    }
}

@Composable
fun InstrumentManage() {
    // VMView hands over the model and the interface, and the third lambda argument is ignored.
    VMView(InstrumentManageViewModel::class.java) { model, iface, _ ->
        InstrumentManageInternal(model, iface)
    }
}

@Composable
private fun InstrumentManageInternal(model: InstrumentManageModel, imi : InstrumentManageInterface) {
    DialogTheme { dialogModifier ->
        Box(dialogModifier){
            // Dialog opens in its own window, so placing the popup first in this Box does not
            // change the layout below it.
            InstrumentEditPopup(model, imi)

            val modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 10.dp)
            ConstraintLayout(modifier = modifier) {
                // The list box is stretched between the parent's top and the button's top. This
                // keeps the groups inside the space above the button instead of running under it.
                val (list, button) = createRefs()
                Box(modifier = Modifier.constrainAs(list) {
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                    top.linkTo(parent.top)
                    bottom.linkTo(button.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }) {
                    LazyColumn(modifier = Modifier.scrollable(rememberScrollState(), Orientation.Vertical)) {
                        items(model.groups) { group ->
                            InstrumentGroupItem(group, imi)
                        }
                    }
                }
                // The button is held to the bottom edge and centred horizontally.
                Button(modifier = Modifier.constrainAs(button) {
                    centerHorizontallyTo(parent)
                    bottom.linkTo(parent.bottom)
                }, onClick = {imi.clear()}) {
                    Text(stringResource(R.string.clear_instruments))
                }
            }
        }
    }
}
