package org.pelvidex.ui.base

import com.pelvidex.kscore.engine.types.ArticulationType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.insert.row.viewmodel.RowInsertViewModel

/**
 * The caller must pass a list of articulation types and an Int; absent parameters fail
 * construction.
 */
val RowInsertViewModelFactory: Scope.(parametersHolder: ParametersHolder) -> RowInsertViewModel<ArticulationType> =
        { parametersHolder ->
            val possibilities = parametersHolder.get<List<ArticulationType>>()
            val handPart = parametersHolder.get<Int>()
            RowInsertViewModel(possibilities, handPart)
        }
