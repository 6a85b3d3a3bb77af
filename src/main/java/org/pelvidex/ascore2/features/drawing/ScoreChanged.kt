/*
 * Contract for a stream of bare signals that the score changed.
 */
package org.pelvidex.ascore2.features.drawing

import kotlinx.coroutines.flow.Flow

interface ScoreChanged {
  operator fun invoke(): Flow<Unit>
}
