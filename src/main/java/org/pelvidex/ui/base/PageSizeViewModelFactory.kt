/*
 * Koin definition for PageSizeViewModel. Its four constructor arguments are resolved from the
 * scope, each by the type of its parameter.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.insert.items.pagesize.viewmodel.PageSizeViewModel

/**
 * If any of these four types has no definition in the scope, get() throws when this runs.
 */
val PageSizeViewModelFactory: Scope.(parametersHolder: ParametersHolder) -> PageSizeViewModel =
        {
            PageSizeViewModel(
                    get(),
                    get(),
                    get(),
                    get()
            )
        }
