/*
 * Supplies a GetSelectedAreaImpl backed by the scope's default KScore. Each invocation builds a
 * new instance, so whether it is shared depends on how the definition is registered.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.input.usecases.GetSelectedArea
import org.pelvidex.ascore2.features.input.usecases.GetSelectedAreaImpl

internal object GetSelectedAreaDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> GetSelectedArea {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder):
      GetSelectedArea = GetSelectedAreaImpl(scope.get(KScore::class, null, null))
}
