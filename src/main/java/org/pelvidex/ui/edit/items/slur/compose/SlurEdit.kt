/*
 * Builds the slur editing panel, an edit frame with clear and delete actions that holds a row of
 * three drag buttons. Each button sends its drag offsets to the edit interface's move call, tagged
 * with the slur point it controls: start, middle or end. The panel keeps no state of its own.
 */
package org.pelvidex.ui.edit.items.slur.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.common.Gap
import org.pelvidex.ui.edit.compose.DragButton
import org.pelvidex.ui.edit.compose.EditFrame
import org.pelvidex.ui.edit.entities.ButtonActions
import org.pelvidex.ui.edit.model.EditModel
import org.pelvidex.ui.edit.viewmodel.EditInterface
import org.pelvidex.ui.edit.viewmodel.EditViewModel

@Composable
fun SlurEdit(
    scale: Float
) {
    VMView(EditViewModel::class) { model, ei, _ ->
        EditFrame(ei, listOf(ButtonActions.CLEAR, ButtonActions.DELETE), scale) {
            SlurEditInternal(scale, ei)
        }
    }
}

// Drag handles for the start, middle and end of the slur
@Composable
private fun SlurEditInternal(scale: Float, ei: EditInterface) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // One shared size value keeps all three handles the same size.
        val size = 30.dp
        DragButton(
            scale = scale,
            size = size,
        ) { dx, dy ->
            ei.move(dx, dy, EventParam.HARD_START)
        }
        // Half-unit gaps space the handles evenly along the row.
        Gap(.5f)
        DragButton(
            scale = scale,
            size = size,
        ) { dx, dy -> ei.move(dx, dy, EventParam.HARD_MID) }
        Gap(.5f)
        DragButton(
            scale = scale,
            size = size,
        ) { dx, dy -> ei.move(dx, dy, EventParam.HARD_END) }
    }
}
