/*
 * Registers both panel layout use cases as Koin singletons and PanelViewModel as a view model.
 */
package org.pelvidex.ui.base

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val panelModule = module {

    single(definition = GetPanelLayoutDefinition)

    single(definition = TogglePanelLayoutDefinition)

    viewModel(definition = PanelViewModelDefinition)

}
