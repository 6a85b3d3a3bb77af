package org.pelvidex.ui.edit.items.octave.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.util.octaveIds

@Composable
fun OctaveEdit(scale: Float) {
    // The chosen entry is stored under EventParam.TYPE, as the octave insert sets it.
    RowEdit(octaveIds, scale, 1)
}
