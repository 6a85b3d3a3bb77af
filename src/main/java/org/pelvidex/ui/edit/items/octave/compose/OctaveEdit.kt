package org.pelvidex.ui.edit.items.octave.compose

import androidx.compose.runtime.Composable
import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.util.octaveIds

@Composable
fun OctaveEdit(scale: Float) {
    // The chosen entry is stored under EventParam.NUMBER.
    RowEdit(octaveIds, scale, 1, typeParam = EventParam.NUMBER)
}
