/*
 * Shows the pedal editing row by passing the pedal ids, the given scale and 1 to RowEdit.
 */
package org.pelvidex.ui.edit.items.pedal.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.util.pedalIds

@Composable
fun PedalEdit(
    scale: Float
) {
    RowEdit(pedalIds, scale, 1)
}
