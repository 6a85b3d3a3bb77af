/*
 * Binds the RemoveStemSettingsAtSelection interface to RemoveStemSettingsAtSelectionImpl,
 * constructed from the scope's KScore and UiStateRepository.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.insert.RemoveStemSettingsAtSelection
import org.pelvidex.ascore2.features.insert.RemoveStemSettingsAtSelectionImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

internal object RemoveStemSettingsAtSelectionDefinition: (Scope, ParametersHolder) -> RemoveStemSettingsAtSelection {
    /**
     * Declaring the interface as the return type keeps the implementation class hidden from
     * whoever resolves this definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoveStemSettingsAtSelection =
        RemoveStemSettingsAtSelectionImpl(scope.get<KScore>(), scope.get<UiStateRepository>())
}
