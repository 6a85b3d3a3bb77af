/*
 * Builds the long-press release handler for Koin from the scope's UI state repository and KScore,
 * the same pair the delete long-press factory uses.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.gesture.HandleLongPressRelease
import org.pelvidex.ascore2.features.gesture.HandleLongPressReleaseImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

internal object HandleLongPressReleaseFactory : Function2<Scope, ParametersHolder,
    HandleLongPressRelease> {
  /**
   * Parameters passed at lookup time are not used.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): HandleLongPressRelease =
      HandleLongPressReleaseImpl(scope.get<UiStateRepository>(), scope.get<KScore>())
}
