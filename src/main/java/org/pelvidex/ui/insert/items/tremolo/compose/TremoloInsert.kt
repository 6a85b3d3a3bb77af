package org.pelvidex.ui.insert.items.tremolo.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.util.tremoloIds

/**
 * Reuses the generic row insert; the choices come entirely from tremoloIds.
 */
@Composable
fun TremoloInsert() {
    RowInsert(tremoloIds)
}
