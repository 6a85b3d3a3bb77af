/*
 * Supplies Koin with an OrnamentInsertViewModel made through its no-argument constructor, so
 * nothing is resolved from the scope.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.insert.items.ornament.viewmodel.OrnamentInsertViewModel

internal object OrnamentInsertViewModelDefinition: (Scope, ParametersHolder) -> OrnamentInsertViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        OrnamentInsertViewModel()

}
