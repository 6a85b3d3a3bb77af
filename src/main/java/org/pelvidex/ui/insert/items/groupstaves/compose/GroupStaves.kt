/*
 * Shows the stave-grouping insert palette by passing the staveJoinIds collection to the shared
 * RowInsert.
 */
package org.pelvidex.ui.insert.items.groupstaves.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.util.staveJoinIds

@Composable
fun GroupStavesInsert() {

    RowInsert(
        items = staveJoinIds
    )
}
