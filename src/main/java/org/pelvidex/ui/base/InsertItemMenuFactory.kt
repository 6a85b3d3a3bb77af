package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.ui.usecases.InsertItemMenu
import org.pelvidex.ascore2.features.ui.usecases.InsertItemMenuImpl

/**
 * Builds InsertItemMenuImpl, with its single dependency resolved from the scope.
 */
val InsertItemMenuFactory : Scope.(parametersHolder: ParametersHolder) -> InsertItemMenu =
    {
        InsertItemMenuImpl(get())
    }
