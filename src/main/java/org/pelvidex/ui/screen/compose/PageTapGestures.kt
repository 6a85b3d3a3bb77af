/*
 * Sends a page's tap gestures to callbacks. Long-press and tap positions are divided by getScale()
 * when each event fires. A double tap also scrolls the horizontal ScrollState back to 0 by
 * launching in the given scope, because scrollTo suspends and the double-tap callback cannot.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * With scale 2, a tap at (200, 80) is reported as (100, 40). getScale must return a nonzero value,
 * or the coordinates become infinite or NaN.
 */
internal suspend fun PointerInputScope.detectPageTaps(
    onDoubleTap: () -> Unit,
    coroutineScope: CoroutineScope,
    scrollX: ScrollState,
    getScale: () -> Float,
    onLongPress: (Offset) -> Unit,
    onLongPressRelease: () -> Unit,
    onTap: (Offset) -> Unit
) = detectTapGestures(
    onDoubleTap = {
        onDoubleTap()
        coroutineScope.launch { scrollX.scrollTo(0) }
    },
    // Positions are divided by the current scale before being reported
    onLongPress = {
        val scale = getScale()
        onLongPress(Offset(it.x / scale, it.y / scale))
    },
    // Every press reports its release once the finger is lifted
    onPress = {
        awaitRelease()
        onLongPressRelease()
    },
    onTap = {
        val scale = getScale()
        onTap(Offset(it.x / scale, it.y / scale))
    }
)
