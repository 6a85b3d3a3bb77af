package org.pelvidex.ui.insert.items.tuplet.viewmodel

import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.items.tuplet.model.TupletInsertModel

class TupletInsertViewModel : InsertViewModel(), TupletInsertInterface {
    /**
     * Backticked because interface is a Kotlin keyword.
     */
    override val `interface`: TupletInsertViewModel
        get() = this

    /**
     * Always succeeds, starting from the default 2..32 numerator range.
     */
    override suspend fun initState(): Result<TupletInsertModel> {
        return TupletInsertModel().ok()
    }
}
