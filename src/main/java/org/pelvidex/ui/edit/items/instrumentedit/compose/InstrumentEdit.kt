/*
 * Compose screen for editing an instrument item's label, abbreviation, instrument choice,
 * transposition and clef. InstrumentEdit gets the edit model and interface from VMView and hands
 * them to InstrumentEditInternal. The internal composable observes the interface's selected
 * instrument and turns every edit into a call to setInstrument with a modified copy of that
 * instrument. Label and abbreviation also live in local state, which is refilled whenever the
 * selected instrument changes. The preview supplies an interface backed by local Compose state,
 * with the remaining calls passed to a stub.
 */
package org.pelvidex.ui.edit.items.instrumentedit.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.InstrumentGroup
import com.pelvidex.kscore.api.defaultInstrument
import com.pelvidex.kscore.api.Rectangle
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.ea
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.pelvidex.ascore2.features.ui.model.EditItem
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.base.viewmodel.VMSideEffect
import org.pelvidex.ui.create.compose.ClefRow
import org.pelvidex.ui.edit.items.instrumentedit.viewmodel.InstrumentEditInterface
import org.pelvidex.ui.edit.items.instrumentedit.viewmodel.InstrumentEditViewModel
import org.pelvidex.ui.edit.model.EditModel
import org.pelvidex.ui.stubs.StubInstrumentEditInterface
import org.pelvidex.ui.theme.compose.AscoreTheme
import org.pelvidex.ui.util.InstrumentList
import org.pelvidex.ui.util.NumberSelector
import org.pelvidex.ui.util.Gap
import timber.log.Timber

@Composable
fun InstrumentEdit() {
    // The cast fails with a ClassCastException if the view model's interface does not implement
    // InstrumentEditInterface.
    VMView(InstrumentEditViewModel::class.java) { model, iface, _ ->
        InstrumentEditInternal(model, iface as InstrumentEditInterface)
    }
}

@Composable
private fun InstrumentEditInternal(model: EditModel, iei: InstrumentEditInterface) {
    // The initial text comes from the edited event's LABEL parameter, or is empty when that is
    // null. remember has no keys, so this value is kept across recompositions.
    var label by remember {
        mutableStateOf(model.editItem.event.getParam<String?>(EventParam.LABEL) ?: "")
    }
    var abbreviation by remember {
        mutableStateOf(
            model.editItem.event.getParam<String?>(EventParam.ABBREVIATION) ?: ""
        )
    }

    // This is null until the flow first emits. While it is null, typing only changes local text
    // and nothing is sent to the interface.
    val selectedInstrument  by iei.selectedInstrument().collectAsState(null)

    var showPopup by remember {
        mutableStateOf(false)
    }

    Timber.e("IE ${model.editItem.event} $selectedInstrument $label $abbreviation")

    // Refill the text fields whenever another instrument is selected
    LaunchedEffect(selectedInstrument) {
        // The effect also runs on first composition. The text read from the event is therefore
        // replaced by the selected instrument's values, or by empty strings while no instrument
        // has been emitted.
        label = selectedInstrument?.label ?: ""
        abbreviation = selectedInstrument?.abbreviation ?: ""
    }
    Column(Modifier.width(300.dp).padding(10.dp),
        Arrangement.Top,
        Alignment.Start
    ) {

        // Each keystroke sends a whole copy of the current instrument with only the label changed.
        // The abbreviation field below does the same with its own property.
        OutlinedTextField(label, onValueChange = { newLabel ->
            label = newLabel
            selectedInstrument?.let { iei.setInstrument(it.copy(label = newLabel)) }
        }, Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.label)) },
            colors = TextFieldDefaults.outlinedTextFieldColors(
                unfocusedLabelColor = MaterialTheme.colorScheme.onSurface
            ))

        Gap(0.5f)

        OutlinedTextField(abbreviation, onValueChange = { abr ->
            abbreviation = abr
            selectedInstrument?.let { iei.setInstrument(it.copy(abbreviation = abr)) }
        }, Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.abbreviation)) },
            colors = TextFieldDefaults.outlinedTextFieldColors(
                unfocusedLabelColor = MaterialTheme.colorScheme.onSurface
            ))
        Gap(0.5f)

        // Tapping this line opens the instrument popup. The name is blank while no instrument is
        // selected.
        Text(stringResource(R.string.instrument) + ": " + (selectedInstrument?.name ?: ""),
            Modifier.clickable { showPopup = true },
            fontSize = 16.sp)
        Gap(0.5f)

        if (showPopup) {
            Popup() {
                // Choosing an entry makes it the selected instrument and closes the popup in the
                // same callback. There is no other path in this code that sets showPopup back to
                // false.
                InstrumentList(Modifier.height(200.dp)
                    .background(MaterialTheme.colorScheme.surface)
                    .fillMaxWidth(),
                    iei.instruments(),
                    selectedInstrument) {
                    iei.setInstrument(it)
                    showPopup = false
                }
            }
        }
        // Transposition and clef are hidden for percussion instruments. When selectedInstrument is
        // null the condition is true, but the let below draws nothing.
        if (selectedInstrument?.percussion != true) {
            selectedInstrument?.let { instrument ->
                Row(Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        stringResource(R.string.transposition) + ": ",
                        fontSize = 16.sp
                    )
                    // Values run from -12 to 12, starting at the instrument's current
                    // transposition. Each change sends a copy with only that field replaced.
                    NumberSelector(
                        -12, 12, instrument.transposition,
                        { newInt -> iei.setInstrument(instrument.copy(transposition = newInt)) })
                }
                Gap(0.3f)

                ClefRow(instrument) {
                    iei.setInstrument(it)
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview keeps the instrument and its event in Compose state, so setInstrument recomposes
    // the preview with the new values.
    var instrument by remember {
        mutableStateOf(defaultInstrument())
    }

    var event by remember {
        mutableStateOf(instrument.toEvent())
    }

    val iface = object : InstrumentEditInterface {
        private val stub = StubInstrumentEditInterface()
        // Each call creates a new flow seeded with the current instrument. After setInstrument
        // triggers a recomposition, the screen collects a fresh flow carrying the updated value.
        override fun selectedInstrument() = MutableStateFlow(instrument)

        override fun setInstrument(i: Instrument) {
            instrument = i
            event = instrument.toEvent()
        }

        override fun instruments(): List<InstrumentGroup> {
            // This builds 11 groups of 11 instruments each. The inner lambda's it shadows the
            // group index, so every group is named "instrument 0" through "instrument 10".
            return (0..10).map {
                InstrumentGroup("group $it", (0..10).map {
                    defaultInstrument().copy(name = "instrument $it", label = "instrument $it")
                })
            }
        }

        // These calls, like the ones below, are passed straight to the stub and have no effect on
        // the preview's state.
        override fun clear() {
            stub.clear()
        }

        override fun reset() {
            stub.reset()
        }

        override fun move(dx: Int, dy: Int, param: EventParam) {
            stub.move(dx, dy, param)
        }

        override fun <T> setType(type: T) {
            stub.setType(type)
        }

        override fun <T> updateParam(param: EventParam, value: T) {
            stub.updateParam(param, value)
        }

        override fun updateParams(updates: Map<EventParam, Any?>) {
            stub.updateParams(updates)
        }

        override fun setTypeParam(param: EventParam) {
            stub.setTypeParam(param)
        }

        override fun getSideEffects(): Flow<VMSideEffect> {
            return stub.getSideEffects()
        }

        override fun delete() {
            stub.delete()
        }
    }

    // The EditModel is rebuilt from the current event on every recomposition. ea(1), 1 and an
    // empty rectangle fill the remaining EditItem arguments.
    AscoreTheme {
        InstrumentEditInternal(
            EditModel(
                EditItem(
                   event, ea(1), 1,
                    Rectangle(0, 0, 0, 0)
                )
            ), iface)
    }


}
