package org.pelvidex.ui.edit.items.wedge.compose

import androidx.compose.runtime.Composable
import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.common.block
import org.pelvidex.ui.edit.compose.DragButton
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.util.wedgeIds

/** Crescendo or diminuendo, with a handle beside it that drags the hairpin's end. */
@Composable
fun WedgeEdit(scale: Float) {
    RowEdit(wedgeIds, scale, 1) { ei ->
        DragButton(scale, block()) { dx, dy -> ei.move(dx, dy, EventParam.HARD_END) }
    }
}
