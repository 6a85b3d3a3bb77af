/*
 * Supplies Koin with a GetHarmoniesForKey built on the KScore bound in the resolving scope,
 * ignoring any injection parameters.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.harmony.GetHarmoniesForKey
import org.pelvidex.ascore2.features.harmony.GetHarmoniesForKeyImpl

internal object GetHarmoniesForKeyDefinition : Function2<Scope, ParametersHolder, GetHarmoniesForKey> {
  /**
   * KScore is looked up by class alone, with a null qualifier and null parameters.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetHarmoniesForKey =
    GetHarmoniesForKeyImpl(
      scope.get(KScore::class, null, null)
    )
}
