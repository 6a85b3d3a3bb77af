package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.insert.InsertLyricAtMarker
import org.pelvidex.ascore2.features.insert.InsertLyricAtMarkerImpl
import org.pelvidex.ascore2.features.settings.usecases.GetAssignedFonts
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

/**
 * Builds the use case from this scope's KScore, GetAssignedFonts and UiStateRepository; the passed
 * parameters are ignored, so callers cannot supply any of them.
 */
internal object InsertLyricAtMarkerDefinition : Function2<Scope, ParametersHolder, InsertLyricAtMarker> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): InsertLyricAtMarker =
    InsertLyricAtMarkerImpl(
      scope.get(KScore::class, null, null),
      scope.get(GetAssignedFonts::class, null, null),
      scope.get(UiStateRepository::class, null, null)
    )
}
