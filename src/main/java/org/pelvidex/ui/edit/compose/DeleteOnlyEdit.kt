/*
 * Shows the edit frame at scale 1 with only the DELETE action.
 */
package org.pelvidex.ui.edit.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.edit.entities.ButtonActions

@Composable
fun DeleteOnlyEdit() {
  DefaultEdit(1f, listOf(ButtonActions.DELETE))
}
