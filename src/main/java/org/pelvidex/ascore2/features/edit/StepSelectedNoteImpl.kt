/*
 * Passes the step count straight to the engine's stepSelectedNote.
 */
package org.pelvidex.ascore2.features.edit

import com.pelvidex.kscore.api.KScore

class StepSelectedNoteImpl(private val kScore: KScore) : StepSelectedNote {
  override fun invoke(steps: Int) = kScore.stepSelectedNote(steps)
}
