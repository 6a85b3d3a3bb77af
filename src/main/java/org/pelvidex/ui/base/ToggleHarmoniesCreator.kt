/*
 * Koin factory that builds a ToggleHarmoniesImpl around the scope's KScore.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.playback.usecases.ToggleHarmonies
import org.pelvidex.ascore2.features.playback.usecases.ToggleHarmoniesImpl

internal object ToggleHarmoniesCreator : Function2<Scope, ParametersHolder, ToggleHarmonies> {
  /**
   * KScore is looked up by class with no qualifier or parameters, so the incoming ParametersHolder
   * has no effect.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): ToggleHarmonies =
      ToggleHarmoniesImpl(scope.get(KScore::class, null,
      null))
}
