/*
 * Builds the GetDefaultTextSize use case for Koin by wrapping the KScore instance that the current
 * scope resolves.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.insert.GetDefaultTextSize
import org.pelvidex.ascore2.features.insert.GetDefaultTextSizeImpl

internal object GetDefaultTextSizeDefinition : Function2<Scope, ParametersHolder, GetDefaultTextSize> {
  /**
   * The parameters holder is never read, and each call constructs a fresh GetDefaultTextSizeImpl.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetDefaultTextSize =
    GetDefaultTextSizeImpl(
      scope.get(KScore::class, null, null)
    )
}
