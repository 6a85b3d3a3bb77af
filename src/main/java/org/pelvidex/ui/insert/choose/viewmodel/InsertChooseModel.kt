package org.pelvidex.ui.insert.choose.viewmodel

import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.base.viewmodel.VMModel

/** The page of items shown in [rows] rows, whether there are more pages, and all items to search. */
data class InsertChooseModel(
    val rows: Int,
    val showNext: Boolean,
    val items: List<InsertItem>,
    val searchItems: List<InsertItem>
) : VMModel()
