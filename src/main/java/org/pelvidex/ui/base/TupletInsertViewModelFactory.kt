/*
 * Creates a TupletInsertViewModel with no arguments. Neither the scope nor the passed parameters
 * are used.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.insert.items.tuplet.viewmodel.TupletInsertViewModel

val TupletInsertViewModelFactory: Scope.(parametersHolder: ParametersHolder) -> TupletInsertViewModel =
        {
            TupletInsertViewModel()
        }
