/*
 * Builds a RowEdit from dynamicIds at the caller's scale, passing 3 and adding FreeTextEdit
 * through extraContent.
 */
package org.pelvidex.ui.edit.items.dynamics.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.util.dynamicIds

@Composable
fun DynamicsEdit(scale: Float) {
  RowEdit(dynamicIds, scale, 3, extraContent = { FreeTextEdit() })
}
