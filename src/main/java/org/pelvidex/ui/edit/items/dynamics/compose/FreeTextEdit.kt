/*
 * Shows one single-line field for the selected dynamic's words. The field starts from the event's
 * TEXT param, and each keystroke goes to the edit view model's updateParam.
 */
package org.pelvidex.ui.edit.items.dynamics.compose

import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.edit.viewmodel.EditViewModel

/** A dynamic written as words ("cresc.", "dolce"), kept in the event's TEXT. */
@Composable
fun FreeTextEdit() {
    VMView(EditViewModel::class) { model, ei, _ ->
        val text = remember(model.editItem.eventAddress) {
            // Keyed on the event address, so selecting another event fills the field again from
            // that event's TEXT; an event with no TEXT starts the field empty.
            mutableStateOf(model.editItem.event.getParam<String>(EventParam.TEXT) ?: "")
        }
        // The local text is set before the score is updated, so the field shows what was typed
        // without waiting for a new state.
        OutlinedTextField(text.value, { text.value = it; ei.updateParam(EventParam.TEXT, it) },
            Modifier.width(150.dp), singleLine = true)
    }
}
