/*
 * Builds a RowEdit from the ids getGlissandoIds returns on each composition, at the caller's
 * scale, passing 1.
 */
package org.pelvidex.ui.edit.items.glissando.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.util.getGlissandoIds

@Composable
fun GlissandoEdit(scale: Float) {
  RowEdit(getGlissandoIds(), scale, 1)
}
