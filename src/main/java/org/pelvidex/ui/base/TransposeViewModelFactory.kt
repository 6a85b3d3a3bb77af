/*
 * Creates a TransposeViewModel for Koin, supplying its one constructor argument from the scope by
 * that parameter's type.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.insert.items.transposeby.viewmodel.TransposeViewModel

val TransposeViewModelFactory: Scope.(parametersHolder: ParametersHolder) -> TransposeViewModel =
        {
            TransposeViewModel(get())
        }
