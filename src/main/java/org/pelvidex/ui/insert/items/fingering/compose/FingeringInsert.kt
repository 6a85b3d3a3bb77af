/*
 * Shows the fingering insert by passing only fingeringIds to the shared RowInsert.
 */
package org.pelvidex.ui.insert.items.fingering.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.util.fingeringIds

@Composable
fun FingeringInsert() {
    RowInsert(fingeringIds)
}
