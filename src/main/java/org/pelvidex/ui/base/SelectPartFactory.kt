/*
 * Builds the part-selection use case for Koin with KScore from the resolving scope.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.instruments.SelectPart
import org.pelvidex.ascore2.features.instruments.SelectPartImpl

internal object SelectPartFactory : Function2<Scope, ParametersHolder, SelectPart> {
  /**
   * TabsModuleConfig registers this as a single, so it runs at most once per Koin application.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SelectPart =
      SelectPartImpl(scope.get<KScore>())
}
