/*
 * Shows pauseIds in RowEdit at the caller's scale, without any actions.
 */
package org.pelvidex.ui.edit.items.pause.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.util.pauseIds

@Composable
fun PauseEdit(scale : Float) {
    RowEdit(pauseIds, scale, 1)
}
