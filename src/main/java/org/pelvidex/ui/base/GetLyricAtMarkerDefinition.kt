/*
 * Assembles GetLyricAtMarker for Koin from two scope bindings, KScore and UiStateRepository, and
 * resolves both by type with no qualifier.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.insert.GetLyricAtMarker
import org.pelvidex.ascore2.features.insert.GetLyricAtMarkerImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

internal object GetLyricAtMarkerDefinition : Function2<Scope, ParametersHolder, GetLyricAtMarker> {
  /**
   * The two lookups run in constructor-argument order, score first, and if either lookup fails no
   * instance is built.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetLyricAtMarker =
    GetLyricAtMarkerImpl(
      scope.get(KScore::class, null, null),
      scope.get(UiStateRepository::class, null, null)
    )
}
