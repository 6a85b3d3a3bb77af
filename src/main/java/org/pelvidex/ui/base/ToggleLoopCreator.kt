/*
 * Koin factory that builds a ToggleLoopImpl wired to the scope's KScore.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.playback.usecases.ToggleLoop
import org.pelvidex.ascore2.features.playback.usecases.ToggleLoopImpl

internal object ToggleLoopCreator : Function2<Scope, ParametersHolder, ToggleLoop> {
  /**
   * The lookup is unqualified and takes no parameters; Koin throws at creation if KScore is
   * unbound.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): ToggleLoop = ToggleLoopImpl(scope.get(KScore::class, null,
      null))
}
