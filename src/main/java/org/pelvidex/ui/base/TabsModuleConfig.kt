package org.pelvidex.ui.base

import org.koin.core.module.Module
import org.pelvidex.ascore2.features.instruments.GetSelectedPart
import org.pelvidex.ascore2.features.instruments.SelectPart
import org.pelvidex.ui.main.panel.viewmodels.TabsViewModel

// Part selection is shared as singletons; the view model is created anew on each request.
internal object TabsModuleConfig : Function1<Module, Unit> {
  override fun invoke(module: Module) {
    module.single<GetSelectedPart>(definition = SelectedPartFactory)
    module.single<SelectPart>(definition = SelectPartFactory)
    // A factory returns a new view model on every get, but every instance receives the same two
    // part-selection singletons.
    module.factory<TabsViewModel>(definition = TabsViewModelFactory)
  }
}
