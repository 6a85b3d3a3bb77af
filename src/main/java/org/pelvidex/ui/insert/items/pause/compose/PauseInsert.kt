package org.pelvidex.ui.insert.items.pause.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.util.getFermataIds
import org.pelvidex.ui.util.getPauseIds

@Composable
fun PauseInsert() {
    // Fermata and pause ids share one row, fermatas first, matching PauseViewModel.
    RowInsert(items = getFermataIds() + getPauseIds())
}
