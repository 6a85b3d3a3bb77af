package org.pelvidex.ui.insert.row.viewmodel

import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.insert.model.InsertModel

/** The choices of a row panel, each an icon with the value it sets on [param], and the index of the chosen one. */
data class RowInsertModel<T>(val ids: List<Pair<Int, T>>, val selected: Int, val param: EventParam = EventParam.TYPE) : InsertModel()
