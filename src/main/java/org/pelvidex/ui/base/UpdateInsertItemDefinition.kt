/*
 * Binds UpdateInsertItem to UpdateInsertItemImpl over the scope's UiStateRepository. It provides
 * the type that MetaInsertViewModel's definition resolves when it is created.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertItem
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertItemImpl

internal object UpdateInsertItemDefinition: (Scope, ParametersHolder) -> UpdateInsertItem {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateInsertItem =
        UpdateInsertItemImpl(scope.get<UiStateRepository>())
}
