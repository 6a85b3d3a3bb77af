/*
 * Renders the clef insert panel from clefIds through RowInsert. It uses two rows when the window
 * size class is compact and one row otherwise.
 */
package org.pelvidex.ui.insert.items.clef.compose

import androidx.compose.runtime.Composable

import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.main.window.compact
import org.pelvidex.ui.util.clefIds

@Composable
fun ClefInsert() {
    RowInsert(items = clefIds, rows = if (LocalWindowSizeClass.current.compact()) 2 else 1)
}
