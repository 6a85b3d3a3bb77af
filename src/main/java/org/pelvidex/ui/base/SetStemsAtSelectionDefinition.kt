/*
 * Binds the SetStemsAtSelection interface to SetStemsAtSelectionImpl, built from the KScore and
 * UiStateRepository in the calling scope.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.insert.SetStemsAtSelection
import org.pelvidex.ascore2.features.insert.SetStemsAtSelectionImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

internal object SetStemsAtSelectionDefinition: (Scope, ParametersHolder) -> SetStemsAtSelection {
    /**
     * Both dependencies are resolved on every invoke, so each must have a definition reachable
     * from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetStemsAtSelection =
        SetStemsAtSelectionImpl(scope.get<KScore>(), scope.get<UiStateRepository>())
}
