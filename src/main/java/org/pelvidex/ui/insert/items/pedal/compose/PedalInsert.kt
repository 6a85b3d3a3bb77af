/*
 * Shows the pedal ids as a single row of insert choices.
 */
package org.pelvidex.ui.insert.items.pedal.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.util.pedalIds

@Composable
fun PedalInsert() {
    RowInsert(items = pedalIds)
}
