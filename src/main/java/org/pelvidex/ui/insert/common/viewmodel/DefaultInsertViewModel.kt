package org.pelvidex.ui.insert.common.viewmodel

import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.insert.model.DefaultInsertInterface
import org.pelvidex.ui.insert.model.InsertModel

/** The view model of the panels that only set params of the item. */
open class DefaultInsertViewModel :
    InsertViewModel<DefaultInsertViewModel.DefaultInsertModel, DefaultInsertInterface>(), DefaultInsertInterface {

    class DefaultInsertModel : InsertModel()

    override suspend fun initState(): Result<DefaultInsertModel> = ok(DefaultInsertModel())
}
