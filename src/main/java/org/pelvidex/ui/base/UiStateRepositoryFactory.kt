/*
 * Builds the UI state repository for Koin from the selection-update use case, the selected-area
 * query and KScore, all taken from the resolving scope.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.clipboard.usecases.SelectionUpdate
import org.pelvidex.ascore2.features.input.usecases.GetSelectedArea
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

internal object UiStateRepositoryFactory : Function2<Scope, ParametersHolder, UiStateRepository> {
  /**
   * The gesture handler factories get this repository from their scope. Lookup parameters are
   * ignored here.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): UiStateRepository =
      UiStateRepository(
        scope.get<SelectionUpdate>(),
        scope.get<GetSelectedArea>(),
        scope.get<KScore>()
      )
}
