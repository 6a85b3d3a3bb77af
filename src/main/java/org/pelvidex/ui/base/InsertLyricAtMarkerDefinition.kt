package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.insert.InsertLyricAtMarker
import org.pelvidex.ascore2.features.insert.InsertLyricAtMarkerImpl
import org.pelvidex.ascore2.features.settings.usecases.GetAssignedFonts

/**
 * Builds the use case from this scope's KScore and GetAssignedFonts; the passed parameters are
 * ignored, so callers cannot supply either.
 */
internal object InsertLyricAtMarkerDefinition : Function2<Scope, ParametersHolder, InsertLyricAtMarker> {
  override fun invoke(scope: Scope, it: ParametersHolder): InsertLyricAtMarker =
    InsertLyricAtMarkerImpl(
      scope.get(KScore::class, null, null),
      scope.get(GetAssignedFonts::class, null, null)
    )
}
