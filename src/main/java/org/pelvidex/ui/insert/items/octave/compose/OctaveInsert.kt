/*
 * Shows the octave insert row by passing octaveIds to RowInsert unchanged.
 */
package org.pelvidex.ui.insert.items.octave.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.util.octaveIds

@Composable
fun OctaveInsert() {
    RowInsert(octaveIds)
}
