/*
 * Emits Unit whenever the representation or selection stream updates, but only after both have
 * emitted once.
 */
package org.pelvidex.ascore2.features.drawing

import com.pelvidex.kscore.api.KScore
import kotlinx.coroutines.flow.combine

class ScoreChangedImpl(private val kScore: KScore) : ScoreChanged {
  override operator fun invoke() = kScore.representationUpdate()
    .combine(kScore.selectionUpdate()) { _, _ -> }
}
