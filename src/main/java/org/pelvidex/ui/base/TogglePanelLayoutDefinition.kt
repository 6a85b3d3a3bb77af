/*
 * Supplies the TogglePanelLayout use case as TogglePanelLayoutImpl, built from the same
 * UiStateRepository and KScore types that GetPanelLayout uses.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ascore2.features.ui.usecases.TogglePanelLayout
import org.pelvidex.ascore2.features.ui.usecases.TogglePanelLayoutImpl

internal object TogglePanelLayoutDefinition :
    Function2<Scope, ParametersHolder, TogglePanelLayout> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TogglePanelLayout {
        // The repository is passed first here but second to GetPanelLayoutImpl, matching each
        // constructor's own parameter order.
        return TogglePanelLayoutImpl(scope.get<UiStateRepository>(), scope.get<KScore>())
    }
}
