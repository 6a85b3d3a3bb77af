/*
 * Builds a RowEdit from clefIds with a fixed 0f in place of a caller's scale, offering only
 * DELETE.
 */
package org.pelvidex.ui.edit.items.clef.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.edit.entities.ButtonActions
import org.pelvidex.ui.util.clefIds

@Composable
fun ClefEdit() {
  RowEdit(clefIds, 0f, actions = listOf(ButtonActions.DELETE))
}
