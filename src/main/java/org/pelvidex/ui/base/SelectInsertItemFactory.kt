/*
 * Koin definition that creates a SelectInsertItemImpl on each call. Its single dependency is
 * resolved by type from the surrounding scope.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.ui.usecases.SelectInsertItem
import org.pelvidex.ascore2.features.ui.usecases.SelectInsertItemImpl

val SelectInsertItemFactory : Scope.(parametersHolder: ParametersHolder) -> SelectInsertItem =
    {
        SelectInsertItemImpl(get())
    }
