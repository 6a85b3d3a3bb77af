/*
 * Spreads the extra arguments into kScore.prepareDraw, then draws the requested page with the
 * playback marker.
 */
package org.pelvidex.ascore2.features.drawing

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventAddress

class DrawPageImpl(private val kScore: KScore) : DrawPage {
  override fun invoke(
    page: Int,
    playbackMarker: EventAddress?,
    vararg args: Any?
  ) {
    kScore.prepareDraw(*args)
    kScore.drawPage(page, playbackMarker)
  }
}
