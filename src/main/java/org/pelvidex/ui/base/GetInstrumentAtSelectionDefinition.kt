/*
 * Wraps the scope's default KScore in GetInstrumentAtSelectionImpl. It is shaped as a (Scope,
 * ParametersHolder) function so it can serve as a Koin definition, and it leaves the parameters
 * unused.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.insert.GetInstrumentAtSelection
import org.pelvidex.ascore2.features.insert.GetInstrumentAtSelectionImpl

internal object GetInstrumentAtSelectionDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> GetInstrumentAtSelection {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder):
      GetInstrumentAtSelection = GetInstrumentAtSelectionImpl(scope.get(KScore::class, null, null))
}
