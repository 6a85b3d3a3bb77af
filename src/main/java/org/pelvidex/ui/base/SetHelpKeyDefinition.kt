/*
 * Binds the SetHelpKey interface to SetHelpKeyImpl. Its only dependency is the UiStateRepository
 * resolved from the calling scope, and the result is typed as the interface.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ascore2.features.ui.usecases.SetHelpKey
import org.pelvidex.ascore2.features.ui.usecases.SetHelpKeyImpl

internal object SetHelpKeyDefinition: (Scope, ParametersHolder) -> SetHelpKey {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetHelpKey =
        SetHelpKeyImpl(scope.get<UiStateRepository>())
}
