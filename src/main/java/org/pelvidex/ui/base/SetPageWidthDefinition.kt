/*
 * Supplies Koin with SetPageWidth, constructed over the KScore that the current scope resolves by
 * type.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.page.SetPageWidth
import org.pelvidex.ascore2.features.page.SetPageWidthImpl

internal object SetPageWidthDefinition : Function2<Scope, ParametersHolder, SetPageWidth> {
  /**
   * Parameters are ignored, and a new instance is made per call.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SetPageWidth =
    SetPageWidthImpl(
      scope.get(KScore::class, null, null)
    )
}
