/*
 * Wires GetSegmentWidth for Koin around the KScore found in the scope, and
 * SetSegmentWidthDefinition resolves KScore the same way.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.page.GetSegmentWidth
import org.pelvidex.ascore2.features.page.GetSegmentWidthImpl

internal object GetSegmentWidthDefinition : Function2<Scope, ParametersHolder, GetSegmentWidth> {
  /**
   * Each call yields a new GetSegmentWidthImpl, and the parameters are unused.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetSegmentWidth =
    GetSegmentWidthImpl(
      scope.get(KScore::class, null, null)
    )
}
