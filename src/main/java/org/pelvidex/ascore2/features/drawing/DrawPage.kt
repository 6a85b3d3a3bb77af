/*
 * Contract for drawing one page, with an optional playback marker and extra arguments.
 */
package org.pelvidex.ascore2.features.drawing

import com.pelvidex.kscore.engine.types.EventAddress

interface DrawPage {
  operator fun invoke(
    page: Int,
    playbackMarker: EventAddress?,
    vararg args: Any?
  )
}
