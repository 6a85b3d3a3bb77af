/*
 * Builds HarmonyEditViewModel from the same five use cases, in the same order, as the general edit
 * view model, all fetched from the scope by class without qualifier or parameters. Changing the
 * constructor means updating this list of lookups by hand to match.
 */
package org.pelvidex.ui.base

import org.pelvidex.ascore2.features.edit.MoveSelectedArea
import org.pelvidex.ascore2.features.input.usecases.DeleteSelectedEvent
import org.pelvidex.ascore2.features.insert.InsertEvent
import org.pelvidex.ascore2.features.insert.UpdateEventParam
import org.pelvidex.ascore2.features.ui.usecases.GetUIState
import org.pelvidex.ui.edit.items.harmony.viewmodel.HarmonyEditViewModel

internal object HarmonyEditViewModelDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> HarmonyEditViewModel {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder):
      HarmonyEditViewModel = HarmonyEditViewModel(scope.get(GetUIState::class, null, null),
      scope.get(UpdateEventParam::class, null, null), scope.get(InsertEvent::class, null, null),
      scope.get(DeleteSelectedEvent::class, null, null), scope.get(MoveSelectedArea::class, null, null))
}
