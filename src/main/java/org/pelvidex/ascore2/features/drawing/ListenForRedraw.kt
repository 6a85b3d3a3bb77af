/*
 * Contract exposing a shared stream of page-number lists to redraw.
 */
package org.pelvidex.ascore2.features.drawing

import kotlinx.coroutines.flow.SharedFlow

interface ListenForRedraw {
  operator fun invoke(): SharedFlow<List<Int>>
}
