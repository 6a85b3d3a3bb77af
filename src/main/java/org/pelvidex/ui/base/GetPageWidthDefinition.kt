/*
 * Produces the GetPageWidth reader for Koin, backed by the KScore the scope resolves, and
 * SetPageWidthDefinition resolves KScore the same way.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.page.GetPageWidth
import org.pelvidex.ascore2.features.page.GetPageWidthImpl

internal object GetPageWidthDefinition : Function2<Scope, ParametersHolder, GetPageWidth> {
  /**
   * Builds a new instance on every invocation, and the parameters are unused.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetPageWidth =
    GetPageWidthImpl(
      scope.get(KScore::class, null, null)
    )
}
