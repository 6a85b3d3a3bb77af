/*
 * Builds the delete long-press gesture handler for Koin from the resolving scope's UI state
 * repository and KScore. Lookup parameters are ignored.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.gesture.HandleDeleteLongPress
import org.pelvidex.ascore2.features.gesture.HandleDeleteLongPressImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

internal object HandleDeleteLongPressFactory : Function2<Scope, ParametersHolder, HandleDeleteLongPress> {
  /**
   * Koin's get throws if either dependency has no definition reachable from this scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): HandleDeleteLongPress =
      HandleDeleteLongPressImpl(scope.get<UiStateRepository>(), scope.get<KScore>())
}
