package org.pelvidex.ui.insert.row.viewmodel

import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel

/**
 * The view model of a panel that offers a row of choices, each setting the item's [param] (its
 * TYPE, unless the engine reads the choice from another param). The chosen one is the one the
 * item's param holds, else the first, which is then set on the item.
 */
open class RowInsertViewModel<T>(private val ids: List<Pair<Int, T>>, private val param: EventParam = EventParam.TYPE) :
    InsertViewModel<RowInsertModel<T>, RowInsertInterface<T>>(), RowInsertInterface<T> {

    override suspend fun initState(): Result<RowInsertModel<T>> {
        val value = insertItem()?.getParam<Any>(param)
        val selected = ids.indexOfFirst { it.second == value }
        if (selected < 0 && ids.isNotEmpty()) setParam(param, ids.first().second)
        return ok(RowInsertModel(ids, selected.coerceAtLeast(0), param))
    }

    override fun <V> setParam(key: EventParam, value: V) {
        super.setParam(key, value)
        if (key == param) {
            val index = ids.indexOfFirst { it.second == value }
            if (index >= 0) update { it.copy(selected = index) }
        }
    }
}
