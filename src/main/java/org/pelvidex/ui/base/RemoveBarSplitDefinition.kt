/*
 * Creates the RemoveBarSplit use case for Koin from the scope's KScore, using the same unqualified
 * lookup as SplitBarDefinition.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.insert.RemoveBarSplit
import org.pelvidex.ascore2.features.insert.RemoveBarSplitImpl

internal object RemoveBarSplitDefinition : Function2<Scope, ParametersHolder, RemoveBarSplit> {
  /**
   * Injection parameters never reach the use case, and a new instance is made on each call.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): RemoveBarSplit =
    RemoveBarSplitImpl(
      scope.get(KScore::class, null, null)
    )
}
