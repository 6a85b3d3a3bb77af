package org.pelvidex.ui.insert.row.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.EventParam
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.insert.common.compose.InsertVMView
import org.pelvidex.ui.insert.row.viewmodel.RowInsertInterface
import org.pelvidex.ui.insert.row.viewmodel.RowInsertModel
import org.pelvidex.ui.insert.row.viewmodel.RowInsertViewModel
import org.pelvidex.ui.util.IdRow

/**
 * An insert panel offering [items] as a row (over [rows] rows) of icons, each setting [param] on
 * the item. The view model is kept per list of items, so panels with other choices don't share one.
 */
@Composable
fun <T : Any> RowInsert(
    items: List<Pair<Int, T>>,
    rows: Int = 1,
    param: EventParam = EventParam.TYPE,
    content: @Composable (RowInsertModel<T>, InsertItem, RowInsertInterface<T>) -> Unit = { model, _, iface ->
        RowInsertInternal(model, iface, rows)
    }
) {
    InsertVMView<RowInsertModel<T>, RowInsertInterface<T>, RowInsertViewModel<T>>(
        vm = { rowInsertViewModel(items, param) },
        contents = content
    )
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun <T> rowInsertViewModel(items: List<Pair<Int, T>>, param: EventParam): RowInsertViewModel<T> =
    koinViewModel<RowInsertViewModel<*>>(key = items.toString()) { parametersOf(items, param) } as RowInsertViewModel<T>

/** The choices as icons; a tap sets the choice's value on the item. */
@Composable
fun <T> RowInsertInternal(model: RowInsertModel<T>, iface: RowInsertInterface<T>, rows: Int = 1) {
    IdRow(Modifier.padding(10.dp), model.ids, rows, model.selected) {
        iface.setParam(model.param, model.ids[it].second)
    }
}
