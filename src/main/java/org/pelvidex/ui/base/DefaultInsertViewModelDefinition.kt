/*
 * Supplies Koin with a DefaultInsertViewModel made through its no-argument constructor, without
 * resolving anything from the scope.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.insert.common.viewmodel.DefaultInsertViewModel

internal object DefaultInsertViewModelDefinition: (Scope, ParametersHolder) -> DefaultInsertViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        DefaultInsertViewModel()
}
