package org.pelvidex.ui.insert.choose.viewmodel

import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ascore2.features.ui.usecases.SelectInsertItem
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect

/**
 * The chooser of items to insert: the catalogue in pages of the group size, turned round by
 * nextPage. A page that is not full shows in one row, as the grid fills whole rows only.
 */
class InsertChooseViewModel(private val selectInsertItem: SelectInsertItem) :
    BaseViewModel<InsertChooseModel, InsertChooseInterface, VMSideEffect>(), InsertChooseInterface {

    private var groupSize = GroupSize.COMPACT
    private var page = 0

    override suspend fun initState(): Result<InsertChooseModel> = ok(model())

    override fun getInterface(): InsertChooseInterface = this

    private fun model(): InsertChooseModel {
        val pages = insertItems.chunked(groupSize.rows * groupSize.columns)
        val items = pages[page % pages.size]
        val rows = if (items.size == groupSize.rows * groupSize.columns) groupSize.rows else 1
        return InsertChooseModel(rows, pages.size > 1, items, insertItems)
    }

    override fun setGroupSize(groupSize: GroupSize) {
        this.groupSize = groupSize
        page = 0
        update { model() }
    }

    override fun nextPage() {
        page = (page + 1) % insertItems.chunked(groupSize.rows * groupSize.columns).size
        update { model() }
    }

    override fun select(item: InsertItem) = selectInsertItem(item)
}
