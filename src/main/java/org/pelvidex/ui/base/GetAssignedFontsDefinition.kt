package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.settings.repository.SettingsRepository
import org.pelvidex.ascore2.features.settings.usecases.GetAssignedFonts
import org.pelvidex.ascore2.features.settings.usecases.GetAssignedFontsImpl

internal object GetAssignedFontsDefinition : Function2<Scope, ParametersHolder, GetAssignedFonts> {
  /**
   * Resolves SettingsRepository by type with no qualifier, so this gets whatever default binding
   * that type has.
   * Depends on SettingsRepository rather than KScore; InsertLyricAtMarkerDefinition resolves this
   * use case, so it must be registered too.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetAssignedFonts =
    GetAssignedFontsImpl(
      scope.get(SettingsRepository::class, null, null)
    )
}
