/*
 * Builds a RowEdit from fingeringIds at the caller's scale, passing 1 as its third argument.
 */
package org.pelvidex.ui.edit.items.fingering.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.util.fingeringIds

@Composable
fun FingeringEdit(scale: Float) {
  RowEdit(fingeringIds, scale, 1)
}
