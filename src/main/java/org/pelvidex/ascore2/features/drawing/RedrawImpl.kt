/*
 * Serves both sides of redraw signalling: requests emit page lists into one shared flow that
 * listeners collect.
 */
package org.pelvidex.ascore2.features.drawing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class RedrawImpl : Redraw, ListenForRedraw {
  private val flow = MutableSharedFlow<List<Int>>()

  private val coroutineScope = CoroutineScope(Dispatchers.Default)

  override operator fun invoke(): SharedFlow<List<Int>> = flow

  override operator fun invoke(pages: List<Int>) {
    // Emission is launched, not awaited, so the caller returns at once; with no replay, lists
    // emitted while nobody collects are lost.
    coroutineScope.launch {
      flow.emit(pages)
    }
  }
}
