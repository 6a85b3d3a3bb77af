/*
 * Creates GetHelpKey for Koin from the scope's UiStateRepository, so this use case depends on the
 * UI state repository rather than on KScore.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ascore2.features.ui.usecases.GetHelpKey
import org.pelvidex.ascore2.features.ui.usecases.GetHelpKeyImpl

internal object GetHelpKeyDefinition : Function2<Scope, ParametersHolder, GetHelpKey> {
  /**
   * Passed parameters are unused, and the repository comes only from the scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetHelpKey =
    GetHelpKeyImpl(
      scope.get(UiStateRepository::class, null, null)
    )
}
