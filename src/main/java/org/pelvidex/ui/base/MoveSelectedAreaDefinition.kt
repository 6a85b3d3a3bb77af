/*
 * Creates a MoveSelectedAreaImpl over the scope's default KScore. The ParametersHolder is accepted
 * only to match the Koin definition shape and is never read.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.edit.MoveSelectedArea
import org.pelvidex.ascore2.features.edit.MoveSelectedAreaImpl

internal object MoveSelectedAreaDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> MoveSelectedArea {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder):
      MoveSelectedArea = MoveSelectedAreaImpl(scope.get(KScore::class, null, null))
}
