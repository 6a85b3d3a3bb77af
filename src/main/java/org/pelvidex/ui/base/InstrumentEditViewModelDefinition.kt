/*
 * Assembles InstrumentEditViewModel from the five shared edit use cases plus three instrument
 * ones: listing available instruments, setting the instrument at the selection and reading it
 * back. Each lookup asks the scope for the default binding of its class, passing no parameters.
 */
package org.pelvidex.ui.base

import org.pelvidex.ascore2.features.edit.MoveSelectedArea
import org.pelvidex.ascore2.features.input.usecases.DeleteSelectedEvent
import org.pelvidex.ascore2.features.insert.GetInstrumentAtSelection
import org.pelvidex.ascore2.features.insert.InsertEvent
import org.pelvidex.ascore2.features.insert.SetInstrumentAtSelection
import org.pelvidex.ascore2.features.insert.UpdateEventParam
import org.pelvidex.ascore2.features.instruments.GetAvailableInstruments
import org.pelvidex.ascore2.features.ui.usecases.GetUIState
import org.pelvidex.ui.edit.items.instrumentedit.viewmodel.InstrumentEditViewModel

internal object InstrumentEditViewModelDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> InstrumentEditViewModel {
  /**
   * Every lookup runs before the constructor call, so a failed lookup throws and no view model is
   * built. The lookups are repeated each time this definition runs.
   */
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder):
      InstrumentEditViewModel = InstrumentEditViewModel(scope.get(GetUIState::class, null, null),
      scope.get(UpdateEventParam::class, null, null), scope.get(InsertEvent::class, null, null),
      scope.get(DeleteSelectedEvent::class, null, null), scope.get(MoveSelectedArea::class, null, null),
      scope.get(GetAvailableInstruments::class, null, null),
      scope.get(SetInstrumentAtSelection::class, null, null),
      scope.get(GetInstrumentAtSelection::class, null, null))
}
