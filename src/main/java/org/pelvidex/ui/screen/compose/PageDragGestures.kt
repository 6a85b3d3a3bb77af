/*
 * Starts drag tracking only after a long press, then passes each movement delta to onDrag and
 * drops the pointer change that comes with it.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectPageDrag(onDrag: (Offset) -> Unit) =
    detectDragGesturesAfterLongPress(onDrag = { _, amount -> onDrag(amount) })
