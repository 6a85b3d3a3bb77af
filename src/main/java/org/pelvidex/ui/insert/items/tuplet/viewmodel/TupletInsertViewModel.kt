/*
 * Supplies tuplet insert state: initState wraps a default model in a Result, so the numerator
 * range starts as 2 to 32.
 */
package org.pelvidex.ui.insert.items.tuplet.viewmodel

import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.items.tuplet.model.TupletInsertModel

class TupletInsertViewModel : InsertViewModel<TupletInsertModel, TupletInsertInterface>(), TupletInsertInterface {
    /**
     * The view model is its own interface.
     */
    override fun getInterface(): TupletInsertViewModel = this

    override suspend fun initState(): Result<TupletInsertModel> {
        return TupletInsertModel().ok()
    }
}
