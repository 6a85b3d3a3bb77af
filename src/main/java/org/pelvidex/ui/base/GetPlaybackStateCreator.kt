/*
 * Koin factory that builds a GetPlaybackStateImpl from the KScore in the requesting scope.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.playback.usecases.GetPlaybackState
import org.pelvidex.ascore2.features.playback.usecases.GetPlaybackStateImpl

internal object GetPlaybackStateCreator : Function2<Scope, ParametersHolder, GetPlaybackState> {
  /**
   * KScore is resolved as the unqualified binding with no parameters, and the caller's parameters
   * are ignored; Koin throws if no KScore is defined.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetPlaybackState = GetPlaybackStateImpl(scope.get(
      KScore::class, null,
      null))
}
