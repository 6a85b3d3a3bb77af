/*
 * Constructs EditViewModel from five use cases, each looked up in the Koin scope by class with no
 * qualifier and no parameters. The lookups are listed in the constructor's argument order. A
 * missing binding makes Koin throw when the view model is created, not at startup.
 */
package org.pelvidex.ui.base

import org.pelvidex.ascore2.features.edit.MoveSelectedArea
import org.pelvidex.ascore2.features.input.usecases.DeleteSelectedEvent
import org.pelvidex.ascore2.features.insert.InsertEvent
import org.pelvidex.ascore2.features.insert.UpdateEventParam
import org.pelvidex.ascore2.features.ui.usecases.GetUIState
import org.pelvidex.ui.edit.viewmodel.EditViewModel

internal object EditViewModelDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> EditViewModel {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder):
      EditViewModel = EditViewModel(scope.get(GetUIState::class, null, null),
      scope.get(UpdateEventParam::class, null, null), scope.get(InsertEvent::class, null, null),
      scope.get(DeleteSelectedEvent::class, null, null), scope.get(MoveSelectedArea::class, null, null))
}
