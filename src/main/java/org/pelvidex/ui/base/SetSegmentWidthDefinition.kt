/*
 * Gives Koin a SetSegmentWidth built around the scope's KScore, and GetSegmentWidthDefinition
 * resolves that score in the same way.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.page.SetSegmentWidth
import org.pelvidex.ascore2.features.page.SetSegmentWidthImpl

internal object SetSegmentWidthDefinition : Function2<Scope, ParametersHolder, SetSegmentWidth> {
  /**
   * The holder's parameters go unread, and each invocation constructs a new SetSegmentWidthImpl.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SetSegmentWidth =
    SetSegmentWidthImpl(
      scope.get(KScore::class, null, null)
    )
}
