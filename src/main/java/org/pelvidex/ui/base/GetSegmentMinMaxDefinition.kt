/*
 * Gives Koin a GetSegmentMinMax built on the scope's KScore, resolved by class without a qualifier
 * or parameters.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.page.GetSegmentMinMax
import org.pelvidex.ascore2.features.page.GetSegmentMinMaxImpl

internal object GetSegmentMinMaxDefinition : Function2<Scope, ParametersHolder, GetSegmentMinMax> {
  /**
   * ParametersHolder is ignored, so nothing supplied at injection reaches the use case.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetSegmentMinMax =
    GetSegmentMinMaxImpl(
      scope.get(KScore::class, null, null)
    )
}
