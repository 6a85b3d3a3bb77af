/*
 * Builds a TabsViewModel for Koin from three use cases resolved in the current scope.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.instruments.GetInstruments
import org.pelvidex.ascore2.features.instruments.GetSelectedPart
import org.pelvidex.ascore2.features.instruments.SelectPart
import org.pelvidex.ui.main.panel.viewmodels.TabsViewModel

internal object TabsViewModelFactory : Function2<Scope, ParametersHolder, TabsViewModel> {
  /**
   * Runs on every request because the view model is a factory, yet the two part use cases it
   * receives are shared singletons.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): TabsViewModel =
      TabsViewModel(
        scope.get<GetInstruments>(),
        scope.get<GetSelectedPart>(),
        scope.get<SelectPart>()
      )
}
