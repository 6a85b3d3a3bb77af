/*
 * Builds the selected-part query for Koin with KScore from the resolving scope.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.instruments.GetSelectedPart
import org.pelvidex.ascore2.features.instruments.GetSelectedPartImpl

internal object SelectedPartFactory : Function2<Scope, ParametersHolder, GetSelectedPart> {
  /**
   * TabsModuleConfig registers this as a single, so every TabsViewModel shares the object it
   * returns.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetSelectedPart =
      GetSelectedPartImpl(scope.get<KScore>())
}
