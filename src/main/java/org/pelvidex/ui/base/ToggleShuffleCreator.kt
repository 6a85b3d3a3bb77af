/*
 * Koin factory that builds a ToggleShuffleImpl wired to the scope's KScore.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.playback.usecases.ToggleShuffle
import org.pelvidex.ascore2.features.playback.usecases.ToggleShuffleImpl

internal object ToggleShuffleCreator : Function2<Scope, ParametersHolder, ToggleShuffle> {
  /**
   * The default KScore binding is resolved, and the parameters argument is never read.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): ToggleShuffle = ToggleShuffleImpl(scope.get(KScore::class,
      null, null))
}
