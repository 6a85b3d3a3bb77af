/*
 * Builds SetPageWidthPreset for Koin from the scope's KScore alone, and since parameters are
 * ignored no values come from the caller.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.page.SetPageWidthPreset
import org.pelvidex.ascore2.features.page.SetPageWidthPresetImpl

internal object SetPageWidthPresetDefinition : Function2<Scope, ParametersHolder, SetPageWidthPreset> {
  /**
   * The lookup passes no qualifier, so whatever unqualified KScore binding the scope holds is the
   * one wrapped.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SetPageWidthPreset =
    SetPageWidthPresetImpl(
      scope.get(KScore::class, null, null)
    )
}
