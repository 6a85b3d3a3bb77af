/*
 * Koin factory that builds a SoundNoteImpl from two scope lookups, SoundManager and KScore.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.SoundManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.sound.usecases.SoundNote
import org.pelvidex.ascore2.features.sound.usecases.SoundNoteImpl

internal object SoundNoteCreator : Function2<Scope, ParametersHolder, SoundNote> {
  /**
   * Each lookup takes the default, unqualified binding, and the caller's parameters are ignored.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): SoundNote = SoundNoteImpl(scope.get(SoundManager::class, null,
      null), scope.get(KScore::class, null, null))
}
