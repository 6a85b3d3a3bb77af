/*
 * Turns raw pointer events into a stream of pinch-zoom steps for a pointer input block. Each
 * gesture starts at the first down, even an already-consumed one. It then multiplies the zoom
 * until the motion it implies passes the touch slop. After that, each event whose zoom changed
 * reports its centroid and zoom factor, and moved pointers are consumed. The loop ends when a
 * change arrives already consumed or every pointer is lifted.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import timber.log.Timber
import kotlin.math.abs

/**
 * Detects pinch zoom gestures. Once the zoom has passed the touch slop, every event with a
 * zoom change reports its centroid and zoom change to [onGesture].
 */
internal suspend fun PointerInputScope.detectZoomGestures(
    onGesture: (centroid: Offset, zoom: Float) -> Unit
) {
    // forEachGesture restarts the block after each gesture ends, so zoom, pastTouchSlop and first
    // start fresh for every new gesture.
    forEachGesture {
        awaitPointerEventScope {
            val touchSlop = viewConfiguration.touchSlop
            awaitFirstDown(requireUnconsumed = false)
            var zoom = 1f
            var pastTouchSlop = false
            var first = true
            do {
                val event = awaitPointerEvent()
                // A change consumed by another handler cancels the gesture, and the do-while
                // condition then exits it.
                val canceled = event.changes.any { it.isConsumed }
                if (!canceled) {
                    val zoomChange = event.calculateZoom()
                    if (!pastTouchSlop) {
                        zoom *= zoomChange
                        val centroidSize = event.calculateCentroidSize(useCurrent = false)
                        // The zoom is turned into pixel distance using the spread of pointers
                        // before this event. With zoom 1.1 and centroid size 100 px the motion is
                        // 10 px, which passes a slop of 8.
                        val zoomMotion = abs(1 - zoom) * centroidSize
                        if (zoomMotion > touchSlop) {
                            pastTouchSlop = true
                        }
                    }
                    if (pastTouchSlop) {
                        // The centroid comes from the previous positions, so the reported pivot is
                        // where the fingers were before this step.
                        val centroid = event.calculateCentroid(useCurrent = false)
                        if (first) {
                            Timber.e("CENTROID " + centroid)
                            first = false
                        }
                        if (zoomChange != 1f) {
                            onGesture(centroid, zoomChange)
                        }
                        // Only moved changes are consumed, so other handlers can see a pinch as
                        // already handled.
                        event.changes.forEach {
                            if (it.positionChanged())
                                it.consume()
                        }

                    }
                }
            } while (!canceled && event.changes.any { it.pressed })
        }
    }
}
