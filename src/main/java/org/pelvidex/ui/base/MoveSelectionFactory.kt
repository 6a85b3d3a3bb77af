/*
 * Builds the selection-moving use case for Koin, with KScore from the resolving scope as its only
 * dependency.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.clipboard.usecases.MoveSelection
import org.pelvidex.ascore2.features.clipboard.usecases.MoveSelectionImpl

internal object MoveSelectionFactory : Function2<Scope, ParametersHolder, MoveSelection> {
  /**
   * Lookup parameters are ignored.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MoveSelection =
      MoveSelectionImpl(scope.get<KScore>())
}
