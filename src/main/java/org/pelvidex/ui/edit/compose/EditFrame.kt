package org.pelvidex.ui.edit.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.edit.entities.ButtonActions
import org.pelvidex.ui.edit.viewmodel.EditInterface
import org.pelvidex.ui.util.SquareButton

/**
 * The frame of every item editor: the editor's own [content], then a column with a button for each
 * of [actions] (null: none). [scale] is the screen scale, so a drag moves the item as far as the
 * finger goes on the page.
 */
@Composable
fun EditFrame(
    ei: EditInterface,
    actions: List<ButtonActions>? = ButtonActions.values().toList(),
    scale: Float,
    content: @Composable () -> Unit
) {
    Row(
        Modifier.border(1.dp, MaterialTheme.colorScheme.onSurface).padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        content()
        Column {
            actions?.forEach { action ->
                when (action) {
                    ButtonActions.MOVE -> DragButton(scale, block()) { dx, dy ->
                        ei.move(dx, dy, EventParam.HARD_START)
                    }
                    ButtonActions.CLEAR -> SquareButton(R.drawable.eraser, tag = "EditClear") { ei.clear() }
                    ButtonActions.DELETE -> SquareButton(R.drawable.delete, tag = "EditDelete") { ei.delete() }
                }
            }
        }
    }
}
