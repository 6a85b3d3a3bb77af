/*
 * Produces GetPageMinMax for Koin from the scope's KScore, and nothing else feeds the use case.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.page.GetPageMinMax
import org.pelvidex.ascore2.features.page.GetPageMinMaxImpl

internal object GetPageMinMaxDefinition : Function2<Scope, ParametersHolder, GetPageMinMax> {
  /**
   * Parameters are ignored, so callers cannot inject a different score here.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetPageMinMax =
    GetPageMinMaxImpl(
      scope.get(KScore::class, null, null)
    )
}
