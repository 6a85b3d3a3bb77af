/*
 * Builds the delete-selected-event use case from the scope's default KScore and UiStateRepository
 * bindings. The ParametersHolder is ignored, so every call resolves the same unqualified bindings.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.input.usecases.DeleteSelectedEvent
import org.pelvidex.ascore2.features.input.usecases.DeleteSelectedEventImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

internal object DeleteSelectedEventDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> DeleteSelectedEvent {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder):
      DeleteSelectedEvent = DeleteSelectedEventImpl(scope.get(KScore::class, null, null),
      scope.get(UiStateRepository::class, null, null))
}
