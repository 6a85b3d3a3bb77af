/*
 * Sums the drag steps of one horizontal gesture and acts when the finger lifts: in vertical mode a
 * total over 30 changes the reading method, otherwise a total over 5 turns the page.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref
import kotlin.math.abs

suspend fun PointerInputScope.horizontalPageDrag(
    getScale: () -> Float,
    minScale: Float,
    vertical: Boolean,
    changeMethod: () -> Unit,
    turnPage: (Boolean) -> Unit
) {
    // Scale is checked once, before detection starts, so no drag is handled while zoomed.
    if (getScale() != minScale) return

    val totalDrag = Ref.FloatRef()
    detectHorizontalDragGestures(
        onHorizontalDrag = { change, dragAmount ->
            if (abs(dragAmount) > 5f) totalDrag.element += dragAmount
        },
        onDragStart = { totalDrag.element = 0f },
        onDragEnd = {
            if (abs(totalDrag.element) > 30 && vertical) {
                changeMethod()
            } else if (abs(totalDrag.element) > 5 && !vertical) {
                // A positive total means a rightward drag: steps 3, 10 and 12 add up to 22,
                // because the 3 is dropped, so turnPage(true) is called.
                turnPage(totalDrag.element > 0)
            }
        })
}
