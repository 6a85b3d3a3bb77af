/*
 * Does nothing without a selected area; otherwise checks whether the selected event is a line.
 */
package org.pelvidex.ascore2.features.edit

import com.pelvidex.kscore.api.KScore

class AdjustSelectedLineStartImpl(private val kScore: KScore) : AdjustSelectedLineStart {
  override fun invoke(back: Boolean) {
    kScore.selectedArea?.let {
      it.event.isLine()
    }
  }
}
