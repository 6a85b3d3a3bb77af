package org.pelvidex.ui.insert.row.viewmodel

import org.pelvidex.ui.insert.model.InsertModel

/** The choices of a row panel, each an icon with the TYPE it sets, and the index of the chosen one. */
data class RowInsertModel<T>(val ids: List<Pair<Int, T>>, val selected: Int) : InsertModel()
