/*
 * Applies one pinch step: it clamps the new scale, then shifts the scroll positions so the point
 * under the centroid stays in place. Horizontal scroll always goes through scrollX; the vertical
 * shift goes to onVerticalScroll in vertical mode and to scrollY otherwise.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ZoomGestureHandler(
    private val getScale: () -> Float,
    private val minScale: Float,
    private val maxScale: Float,
    private val density: Float,
    private val scrollX: ScrollState,
    private val vertical: Boolean,
    private val lazyListState: LazyListState,
    private val page: Int,
    private val pageHeight: Float,
    private val onVerticalScroll: (Float) -> Unit,
    private val scrollY: ScrollState,
    private val coroutineScope: CoroutineScope,
    private val setScale: (Float) -> Unit
) : (Offset, Float) -> Unit {

    /**
     * zoom multiplies the current scale, so a value of 1 leaves it unchanged and hits the early
     * return.
     */
    override operator fun invoke(centroid: Offset, zoom: Float) {
        val oldScale = getScale()
        val newScale = (oldScale * zoom).coerceIn(minScale, maxScale)
        // Skips steps that clamping leaves unchanged, such as zooming in further at maxScale.
        if (newScale == oldScale) return
        // Shift needed to keep the zoom centroid in place
        val offset = (centroid - (centroid * zoom)) / density
        // Density cancels out: a centroid x of 200 at zoom 1.5 gives offset.x times density of
        // -100, so scrollX grows by 100.
        val offsetX = scrollX.value - (offset.x * density)
        if (vertical) {
            // Other than on the last item, the shift is scaled by pageHeight at the new zoom
            // relative to centroid y.
            val offsetY = if (lazyListState.firstVisibleItemIndex == page - 1) {
                -offset.y * density
            } else {
                (Dp(pageHeight * density) * (newScale / minScale)).value / centroid.y * (-offset.y * density)
            }
            onVerticalScroll(offsetY)
        } else {
            val offsetY = scrollY.value - (offset.y * density)
            coroutineScope.launch { scrollY.scrollTo(offsetY.toInt()) }
        }
        // The scrolls run in launched coroutines, while setScale below takes effect at once.
        coroutineScope.launch { scrollX.scrollTo(offsetX.toInt()) }
        setScale(newScale)
    }
}
