/*
 * Shifts the selection by amount and picks an accidental from the step: 1 gives SHARP, -1 gives
 * FLAT, any other amount none.
 */
package org.pelvidex.ascore2.features.edit

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.Accidental

class MoveSelectedNoteImpl(private val kScore: KScore) : MoveSelectedNote {
  override fun invoke(amount: Int) {
    kScore.shiftSelected(amount, when (amount) {
      1 -> Accidental.SHARP
      -1 -> Accidental.FLAT
      else -> null
    })
  }
}
