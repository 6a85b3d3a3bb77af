/*
 * Builds TextEditViewModel from the five shared edit use cases followed by GetAvailableFonts and
 * GetDefaultTextSize, each resolved as the default binding for its class. Resolution runs every
 * time the definition is invoked. A missing font or text-size binding therefore surfaces as a Koin
 * error only when this view model is requested.
 */
package org.pelvidex.ui.base

import org.pelvidex.ascore2.features.edit.MoveSelectedArea
import org.pelvidex.ascore2.features.input.usecases.DeleteSelectedEvent
import org.pelvidex.ascore2.features.insert.GetDefaultTextSize
import org.pelvidex.ascore2.features.insert.InsertEvent
import org.pelvidex.ascore2.features.insert.UpdateEventParam
import org.pelvidex.ascore2.features.settings.usecases.GetAvailableFonts
import org.pelvidex.ascore2.features.ui.usecases.GetUIState
import org.pelvidex.ui.edit.items.text.viewmodel.TextEditViewModel

internal object TextEditViewModelDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> TextEditViewModel {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder):
      TextEditViewModel = TextEditViewModel(scope.get(GetUIState::class, null, null),
      scope.get(UpdateEventParam::class, null, null), scope.get(InsertEvent::class, null, null),
      scope.get(DeleteSelectedEvent::class, null, null), scope.get(MoveSelectedArea::class, null, null),
      scope.get(GetAvailableFonts::class, null, null), scope.get(GetDefaultTextSize::class, null, null))
}
