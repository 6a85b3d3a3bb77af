/*
 * Creates UpdateInsertParams for Koin from the UiStateRepository bound in the scope, resolved by
 * class with no qualifier or parameters.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertParams
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertParamsImpl

internal object UpdateInsertParamsDefinition : Function2<Scope, ParametersHolder, UpdateInsertParams> {
  /**
   * The passed ParametersHolder is never read, so callers cannot pass values through it at
   * creation time.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateInsertParams =
    UpdateInsertParamsImpl(
      scope.get(UiStateRepository::class, null, null)
    )
}
