/*
 * Offers the ids from getBreakIds as one RowInsert row, under the composable name ScoreBreak.
 */
package org.pelvidex.ui.insert.items.scorebreak.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.util.getBreakIds

@Composable
fun ScoreBreak() {
    RowInsert(items = getBreakIds())
}
