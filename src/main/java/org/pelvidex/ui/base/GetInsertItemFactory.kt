/*
 * Koin definition that creates a GetInsertItemImpl. Its single dependency is looked up by type in
 * the scope, and the passed parameters are ignored.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.ui.usecases.GetInsertItem
import org.pelvidex.ascore2.features.ui.usecases.GetInsertItemImpl

val GetInsertItemFactory : Scope.(parametersHolder: ParametersHolder) -> GetInsertItem =
    {
        GetInsertItemImpl(get())
    }
