/*
 * Edits a text event's content, font and size. TextEdit gets the model and edit interface for
 * TextEditViewModel through VMView, wraps them in EditFrame at the given scale, and passes both to
 * TextEditInternal. Each control there reads its starting value from the event's params and writes
 * every change straight back through updateParam, so the event always holds the current edit. Item
 * only adds padding around a control.
 */
package org.pelvidex.ui.edit.items.text.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.edit.compose.EditFrame
import org.pelvidex.ui.edit.items.text.viewmodel.TextEditInterface
import org.pelvidex.ui.edit.items.text.viewmodel.TextEditViewModel
import org.pelvidex.ui.edit.model.EditModel
import org.pelvidex.ui.edit.viewmodel.EditInterface
import org.pelvidex.ui.util.NumberSelector
import org.pelvidex.ui.util.TextSpinner
import org.pelvidex.ui.util.nullIfEmpty

@Composable
fun TextEdit(scale: Float) {
    VMView(TextEditViewModel::class) { model: EditModel, ei: EditInterface, _ ->
        EditFrame(ei, null, scale) {
            // The interface supplied here must implement TextEditInterface, otherwise the cast
            // throws during composition.
            TextEditInternal(model, ei as TextEditInterface)
        }
    }
}

@Composable
private fun TextEditInternal(model: EditModel, tei: TextEditInterface) {
    // Seeded once from the event's TEXT param, or an empty string if it is unset; remember has no
    // key, so later changes to that param made elsewhere do not reset the field.
    val state: MutableState<String> =
        remember { mutableStateOf(model.editItem.event.getParam<String>(EventParam.TEXT) ?: "") }
    Column(
        modifier = Modifier.widthIn(max = 250.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Local state is updated first so the field shows the keystroke, then the same text is
        // stored in the event.
        OutlinedTextField(
            value = state.value,
            onValueChange = { state.value = it; tei.updateParam(EventParam.TEXT, state.value) },
            colors = TextFieldDefaults.textFieldColors(
                textColor = MaterialTheme.colorScheme.surface,
                containerColor = MaterialTheme.colorScheme.onSurface,
                cursorColor = MaterialTheme.colorScheme.surface
            )
        )

        Item {
            // onSelect receives a position in the getFontStrings list and stores the font name at
            // that position.
            TextSpinner(
                strings = tei.getFontStrings(),
                tag = "Font",
                // Falls back to the default font when the event has no (or an empty) font set
                selected = {
                    model.editItem.event.getParam<String>(EventParam.FONT)
                        ?.nullIfEmpty()
                        ?: tei.getDefaultFont()
                },
                onSelect = { tei.updateParam(EventParam.FONT, tei.getFontStrings()[it]) })
        }
        Item {
            // Unlike the text field, the size is read from the event on each recomposition and
            // falls back to defaultTextSize when unset; the chosen Int is stored under TEXT_SIZE.
            NumberSelector(min = 10,
                max = 500,
                current = model.editItem.event.getParam<Int>(EventParam.TEXT_SIZE)
                    ?: tei.defaultTextSize(),
                onChanged = { tei.updateParam(EventParam.TEXT_SIZE, it) },
                step = 10,
                editable = false
            )
        }


    }
}

@Composable
private fun Item(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier.padding(10.dp)
    ) {
        content()
    }
}
