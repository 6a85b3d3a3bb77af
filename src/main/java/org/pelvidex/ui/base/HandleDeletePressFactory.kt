/*
 * Builds the delete-press gesture handler for Koin. It hands the handler the UI state repository,
 * the selection-clearing use case and KScore, all from one scope.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelection
import org.pelvidex.ascore2.features.gesture.HandleDeletePress
import org.pelvidex.ascore2.features.gesture.HandleDeletePressImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

internal object HandleDeletePressFactory : Function2<Scope, ParametersHolder, HandleDeletePress> {
  /**
   * Lookups run left to right, so the first missing definition throws and the later lookups never
   * run.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): HandleDeletePress =
      HandleDeletePressImpl(
        scope.get<UiStateRepository>(),
        scope.get<ClearSelection>(),
        scope.get<KScore>()
      )
}
