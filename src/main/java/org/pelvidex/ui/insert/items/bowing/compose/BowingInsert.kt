/*
 * Renders the bowing insert panel by passing bowingIds to RowInsert with its default row count.
 */
package org.pelvidex.ui.insert.items.bowing.compose

import androidx.compose.runtime.Composable

import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.util.bowingIds

@Composable
fun BowingInsert() {
    RowInsert(items = bowingIds)
}
