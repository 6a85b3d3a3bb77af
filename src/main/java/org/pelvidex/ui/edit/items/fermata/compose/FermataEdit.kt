/*
 * Builds a RowEdit from the ids getFermataIds returns on each composition, at the caller's scale,
 * passing 1.
 */
package org.pelvidex.ui.edit.items.fermata.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.util.getFermataIds

@Composable
fun FermataEdit(scale: Float) {
  RowEdit(getFermataIds(), scale, 1)
}
