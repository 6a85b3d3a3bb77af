/*
 * Creates ImportViewModel from the ImportScore use case and the StartupManager resolved in the
 * scope. loadModule registers it with viewModel, so its lifetime follows the Android ViewModel
 * owner rather than a singleton.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.load.usecases.ImportScore
import org.pelvidex.ascore2.features.startup.StartupManager
import org.pelvidex.ui.imports.viewmodel.ImportViewModel

internal object ImportViewModelDefinition :
    Function2<Scope, ParametersHolder, org.pelvidex.ui.imports.viewmodel.ImportViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): org.pelvidex.ui.imports.viewmodel.ImportViewModel {
        // ImportScore is the single declared in loadModule.
        return ImportViewModel(scope.get<ImportScore>(), scope.get<StartupManager>())
    }
}
