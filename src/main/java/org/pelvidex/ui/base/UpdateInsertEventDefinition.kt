/*
 * Builds UpdateInsertEvent for Koin over the scope's UiStateRepository, the same dependency that
 * UpdateInsertParamsDefinition and GetHelpKeyDefinition resolve.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertEvent
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertEventImpl

internal object UpdateInsertEventDefinition : Function2<Scope, ParametersHolder, UpdateInsertEvent> {
  /**
   * No KScore is needed here, injection parameters are ignored, and a fresh instance is returned
   * per call.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateInsertEvent =
    UpdateInsertEventImpl(
      scope.get(UiStateRepository::class, null, null)
    )
}
