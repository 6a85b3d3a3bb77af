package org.pelvidex.ui.base

import com.pelvidex.kscore.engine.types.EventParam
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.insert.row.viewmodel.RowInsertViewModel

/**
 * The caller must pass the row's choices, icons paired with the values they set, and the param
 * they set; absent parameters fail construction.
 */
val RowInsertViewModelFactory: Scope.(parametersHolder: ParametersHolder) -> RowInsertViewModel<Any> =
        { parametersHolder ->
            RowInsertViewModel(parametersHolder.get<List<Pair<Int, Any>>>(), parametersHolder.get<EventParam>())
        }
