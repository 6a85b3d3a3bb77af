/*
 * Handles vertical drags only in horizontal (page-turn) mode: at minimum scale a step over 30
 * switches the reading method, and any other step scrolls the page.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

suspend fun PointerInputScope.verticalPageDrag(
    vertical: Boolean,
    getScale: () -> Float,
    minScale: Float,
    changeMethod: () -> Unit,
    coroutineScope: CoroutineScope,
    scrollY: ScrollState
) {
    if (vertical) return

    detectVerticalDragGestures(
        onVerticalDrag = { change, dragAmount ->
            if (getScale() == minScale && abs(dragAmount) > 30) {
                // This is judged per event, not per gesture, so one drag can call it more than
                // once.
                changeMethod()
            } else {
                // The amount is negated so the content follows the finger.
                coroutineScope.launch { scrollY.scrollBy(-dragAmount) }
            }
        }
    )
}
