/*
 * Shows ornamentIds in RowEdit with a delete action at a fixed scale of 1f.
 */
package org.pelvidex.ui.edit.items.ornament.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.edit.entities.ButtonActions
import org.pelvidex.ui.util.ornamentIds

@Composable
fun OrnamentEdit() {
    RowEdit(
        ornamentIds, 1f, 1, actions = listOf(ButtonActions.DELETE)
    )
}
