/*
 * Offers the ids from getRepeatBarIds as one row of insert choices through RowInsert.
 */
package org.pelvidex.ui.insert.items.repeatbar.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.util.getRepeatBarIds

@Composable
fun RepeatBarInsert() {
    RowInsert(items = getRepeatBarIds())
}
