/*
 * Creates a LoadViewModel, filling its three constructor arguments from the Koin scope by type.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.load.viewmodels.LoadViewModel

val LoadViewModelFactory: Scope.(parametersHolder: ParametersHolder) -> LoadViewModel =
    { LoadViewModel(get(), get(), get()) }
