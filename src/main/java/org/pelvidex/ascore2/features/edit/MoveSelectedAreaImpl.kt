/*
 * Hands coordinates and parameter straight to kScore.moveSelectedArea; when callers omit the
 * parameter, the interface's HARD_START default applies.
 */
package org.pelvidex.ascore2.features.edit

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventParam

class MoveSelectedAreaImpl(private val kScore: KScore) : MoveSelectedArea {
  override fun invoke(x: Int, y: Int, param: EventParam) {
    kScore.moveSelectedArea(x, y, param)
  }
}
