/*
 * Supplies the GetPanelLayout use case as GetPanelLayoutImpl, resolving KScore and
 * UiStateRepository from the scope. Injection parameters are ignored.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ascore2.features.ui.usecases.GetPanelLayout
import org.pelvidex.ascore2.features.ui.usecases.GetPanelLayoutImpl

internal object GetPanelLayoutDefinition : Function2<Scope, ParametersHolder, GetPanelLayout> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPanelLayout {
        // KScore goes first here. TogglePanelLayoutImpl takes the same two types in the opposite
        // order.
        return GetPanelLayoutImpl(scope.get<KScore>(), scope.get<UiStateRepository>())
    }
}
