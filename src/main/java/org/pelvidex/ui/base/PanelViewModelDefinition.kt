/*
 * Creates PanelViewModel from the GetPanelLayout use case in the scope. Since panelModule declares
 * that use case as a single, every PanelViewModel instance shares the one object.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.ui.usecases.GetPanelLayout
import org.pelvidex.ui.main.panel.viewmodels.PanelViewModel

internal object PanelViewModelDefinition : Function2<Scope, ParametersHolder, PanelViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PanelViewModel {
        // Parameters are unused, so nothing passed at injection reaches PanelViewModel.
        return PanelViewModel(scope.get<GetPanelLayout>())
    }
}
