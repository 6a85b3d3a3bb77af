/*
 * Draws one page as a paper image with a Canvas of the same size over it, and puts several pointer
 * input handlers on that Canvas. The handlers are built from the constructor's callbacks, scroll
 * states and scale bounds. The Canvas scales the drawing context by the current scale around its
 * top-left corner and hands it to iface.drawPage for this page. The scale is read through
 * getScale, both while building the handlers and on every draw, so it is never cached inside the
 * class.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.pelvidex.ui.R
import org.pelvidex.ui.screen.viewmodels.ScreenInterface

/**
 * Holds the page's geometry, scale limits, scroll states and callbacks, and Content builds the UI
 * from them when it is composed.
 */
class ScreenPageCanvas(
    private val width: Float,
    private val height: Float,
    private val onDrag: (Offset) -> Unit,
    private val getScale: () -> Float,
    private val minScale: Float,
    private val vertical: Boolean,
    private val changeMethod: () -> Unit,
    private val turnPage: (Boolean) -> Unit,
    private val onDoubleTap: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val scrollX: ScrollState,
    private val onLongPress: (Offset) -> Unit,
    private val onLongPressRelease: () -> Unit,
    private val onTap: (Offset) -> Unit,
    private val scrollY: ScrollState,
    private val maxScale: Float,
    private val density: Float,
    private val lazyListState: LazyListState,
    private val page: Int,
    private val pageHeight: Float,
    private val onVerticalScroll: (Float) -> Unit,
    private val setScale: (Float) -> Unit,
    private val redraw: Int,
    private val iface: ScreenInterface
) {

    @Composable
    fun Content() {

        val paint = painterResource(id = R.drawable.paper2)
        // The background is 10 dp narrower than width, the same size as the gesture area and
        // Canvas below, so the paper sits under the page drawing.
        Image(
            painter = paint,
            contentDescription = "",
            Modifier
                .size((width - 10f).dp, height.dp)
                .then(Modifier.graphicsLayer(imageLayer)),
            contentScale = ContentScale.FillBounds,
        )
        // Because the key is Unit, this tap handler is built once and keeps the callbacks captured
        // at first composition until the node leaves the composition.
        var modifier = Modifier
            .size((width - 10f).dp, height.dp)
            .pointerInput(
                Unit,
                screenPageTapHandler(
                    onDoubleTap,
                    coroutineScope,
                    scrollX,
                    getScale,
                    onLongPress,
                    onLongPressRelease,
                    onTap,
                )
            )
        // The handler is remembered per onDrag instance, but the Unit key means the running
        // pointer block is not restarted when it changes.
        val dragHandler = remember(onDrag) { screenPageDragHandler(onDrag) }

        modifier = modifier
            .pointerInput(Unit, dragHandler)

        // The scale read here keys the scale handler below. When a recomposition sees a different
        // scale, that handler's coroutine is cancelled and started again with a fresh state.
        val scale = getScale()
        val scaleHandler: suspend PointerInputScope.() -> Unit = remember(
            getScale, minScale, vertical, changeMethod, turnPage
        ) { screenPageScaleHandler(getScale, minScale, vertical, changeMethod, turnPage) }

        Canvas(
            modifier = modifier
                .testTag("Page $page")
                .pointerInput(scale, scaleHandler)
                .pointerInput(
                    Unit,
                    screenPageScrollHandler(
                        vertical,
                        getScale,
                        minScale,
                        changeMethod,
                        coroutineScope,
                        scrollY
                    )
                )
                .pointerInput(Unit) {
                    // Each pinch step from detectZoomGestures goes to the callback built from the
                    // scale limits, density, scroll states, list state and page height.
                    detectZoomGestures(
                        screenPageZoomCallback(
                            getScale,
                            minScale,
                            maxScale,
                            density,
                            scrollX,
                            vertical,
                            lazyListState,
                            page,
                            pageHeight,
                            onVerticalScroll,
                            scrollY,
                            coroutineScope,
                            setScale
                        )
                    )
                },
        ) {
            // The scale is read again at draw time rather than reusing the composition value, so
            // each draw uses whatever getScale returns then.
            val scalef = getScale()
            val point = Offset(0f, 0f)
            this.drawContext.apply {
                // The canvas save and restore undo the scale, and size is put back after drawPage
                // in case drawing changes it. With scalef 2, a page point at (10, 10) lands at
                // (20, 20), because the pivot is the origin.
                val restorePoint = size
                canvas.save()
                transform.scale(scalef, scalef, pivot = point)
                iface.drawPage(page, this@Canvas)
                canvas.restore()
                size = restorePoint
            }
        }
    }
}
