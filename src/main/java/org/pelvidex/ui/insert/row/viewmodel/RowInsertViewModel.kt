package org.pelvidex.ui.insert.row.viewmodel

import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel

/**
 * The view model of a panel that offers a row of choices, each setting the item's TYPE. The
 * chosen one is the one the item's TYPE holds, else the first, which is then set on the item.
 */
open class RowInsertViewModel<T>(private val ids: List<Pair<Int, T>>) :
    InsertViewModel<RowInsertModel<T>, RowInsertInterface<T>>(), RowInsertInterface<T> {

    override suspend fun initState(): Result<RowInsertModel<T>> {
        val type = insertItem()?.getParam<Any>(EventParam.TYPE)
        val selected = ids.indexOfFirst { it.second == type }
        if (selected < 0 && ids.isNotEmpty()) setParam(EventParam.TYPE, ids.first().second)
        return ok(RowInsertModel(ids, selected.coerceAtLeast(0)))
    }

    override fun <T> setParam(key: EventParam, value: T) {
        super.setParam(key, value)
        if (key == EventParam.TYPE) {
            val index = ids.indexOfFirst { it.second == value }
            if (index >= 0) update { it.copy(selected = index) }
        }
    }
}
