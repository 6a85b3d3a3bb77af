/*
 * Edits a lyric syllable inside the common EditFrame. The frame's default buttons act on the same
 * edit interface as the text field.
 */
package org.pelvidex.ui.edit.items.text.compose

import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.edit.compose.EditFrame
import org.pelvidex.ui.edit.viewmodel.EditViewModel

/** The selected syllable's text, sent to the score as it is typed. */
@Composable
fun LyricEdit(scale: Float) {
    VMView(EditViewModel::class) { model, ei, _ ->
        EditFrame(ei, scale = scale) {
            // Remembered per event address: picking another syllable restarts the field from that
            // event's TEXT, or empty when it has none.
            val text = remember(model.editItem.eventAddress) {
                mutableStateOf(model.editItem.event.getParam<String>(EventParam.TEXT) ?: "")
            }
            // Each change updates the local text first and then sends it to the score, so typing
            // does not wait for the score's state to come back.
            OutlinedTextField(
                text.value,
                { text.value = it; ei.updateParam(EventParam.TEXT, it) },
                Modifier.widthIn(max = 200.dp),
                singleLine = true
            )
        }
    }
}
