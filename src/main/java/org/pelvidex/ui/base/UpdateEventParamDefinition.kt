/*
 * Provides an UpdateEventParamImpl over the scope's default KScore. Like the other definitions
 * here it takes no runtime parameters, so every instance resolves the same KScore binding.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.insert.UpdateEventParam
import org.pelvidex.ascore2.features.insert.UpdateEventParamImpl

internal object UpdateEventParamDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> UpdateEventParam {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder):
      UpdateEventParam = UpdateEventParamImpl(scope.get(KScore::class, null, null))
}
