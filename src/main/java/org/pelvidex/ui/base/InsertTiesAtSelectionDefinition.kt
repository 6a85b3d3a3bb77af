/*
 * Binds the InsertTiesAtSelection interface to InsertTiesAtSelectionImpl, built from the KScore
 * and UiStateRepository found in the calling scope.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.insert.InsertTiesAtSelection
import org.pelvidex.ascore2.features.insert.InsertTiesAtSelectionImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

internal object InsertTiesAtSelectionDefinition: (Scope, ParametersHolder) -> InsertTiesAtSelection {
    /**
     * The explicit return type means callers see only the interface, not the implementation class.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): InsertTiesAtSelection =
        InsertTiesAtSelectionImpl(scope.get<KScore>(), scope.get<UiStateRepository>())
}
