/*
 * Koin factory that wraps the scope's KScore in a SetVolumeImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.instruments.SetVolume
import org.pelvidex.ascore2.features.instruments.SetVolumeImpl

internal object SetVolumeCreator : Function2<Scope, ParametersHolder, SetVolume> {
  /**
   * Qualifier and parameters are both null, so only the default KScore binding is resolved, and
   * the ParametersHolder goes unused.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): SetVolume = SetVolumeImpl(scope.get(KScore::class, null,
      null))
}
