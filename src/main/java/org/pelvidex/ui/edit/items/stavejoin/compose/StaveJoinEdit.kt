/*
 * Shows a stave join's edit row through the shared row editor, with staveJoinIds and only a delete
 * action.
 */
package org.pelvidex.ui.edit.items.stavejoin.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.edit.entities.ButtonActions
import org.pelvidex.ui.util.staveJoinIds

@Composable
fun StaveJoinEdit() {
    RowEdit(staveJoinIds, 0f, 1, actions = listOf(ButtonActions.DELETE))
}
