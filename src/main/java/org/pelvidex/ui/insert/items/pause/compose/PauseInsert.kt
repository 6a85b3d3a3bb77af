package org.pelvidex.ui.insert.items.pause.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.insert.common.compose.InsertVMView
import org.pelvidex.ui.insert.items.pause.viewmodel.PauseViewModel
import org.pelvidex.ui.insert.row.compose.RowInsertInternal
import org.pelvidex.ui.insert.row.viewmodel.RowInsertInterface
import org.pelvidex.ui.insert.row.viewmodel.RowInsertModel

@Composable
fun PauseInsert() {
    // Fermata and pause ids share one row, fermatas first, as PauseViewModel holds them; it makes
    // the item a PAUSE for a breath mark or caesura.
    InsertVMView<RowInsertModel<Any>, RowInsertInterface<Any>, PauseViewModel> { model, _, iface ->
        RowInsertInternal(model, iface)
    }
}
