/*
 * Creates SplitBar for Koin from the KScore resolved in the calling scope.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.insert.SplitBar
import org.pelvidex.ascore2.features.insert.SplitBarImpl

internal object SplitBarDefinition : Function2<Scope, ParametersHolder, SplitBar> {
  /**
   * Parameters are discarded, and the score lookup is by class with a null qualifier.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SplitBar =
    SplitBarImpl(
      scope.get(KScore::class, null, null)
    )
}
