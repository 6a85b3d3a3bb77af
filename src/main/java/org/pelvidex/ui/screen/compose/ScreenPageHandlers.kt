/*
 * Each builder here captures its arguments in a suspend lambda on PointerInputScope that runs one
 * detector. None of them adds logic of its own, so the behaviour lives in the detectors. The zoom
 * entry differs: it returns a ZoomGestureHandler as an (Offset, Float) callback rather than a
 * pointer-input block.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

// The pointer-input blocks of a page, each built from the gesture detector it runs.

/** The paper behind a page is drawn faintly. */
internal val imageLayer: GraphicsLayerScope.() -> Unit = GraphicsLayerAlpha

/**
 * Gives the detector scrollX and getScale, with the coroutine scope, along with the tap,
 * double-tap, long-press and release callbacks.
 */
internal fun screenPageTapHandler(
    onDoubleTap: () -> Unit,
    coroutineScope: CoroutineScope,
    scrollX: ScrollState,
    getScale: () -> Float,
    onLongPress: (Offset) -> Unit,
    onLongPressRelease: () -> Unit,
    onTap: (Offset) -> Unit
): suspend PointerInputScope.() -> Unit = {
    detectPageTaps(onDoubleTap, coroutineScope, scrollX, getScale, onLongPress, onLongPressRelease, onTap)
}

/**
 * Needs only the drag callback.
 */
internal fun screenPageDragHandler(onDrag: (Offset) -> Unit): suspend PointerInputScope.() -> Unit = {
    detectPageDrag(onDrag)
}

/**
 * Runs horizontalPageDrag with the scale, minScale, the page direction and the changeMethod and
 * turnPage callbacks.
 */
internal fun screenPageScaleHandler(
    getScale: () -> Float,
    minScale: Float,
    vertical: Boolean,
    changeMethod: () -> Unit,
    turnPage: (Boolean) -> Unit
): suspend PointerInputScope.() -> Unit = {
    horizontalPageDrag(getScale, minScale, vertical, changeMethod, turnPage)
}

/**
 * Runs verticalPageDrag; unlike the other builders, it takes the vertical ScrollState and a
 * coroutine scope.
 */
internal fun screenPageScrollHandler(
    vertical: Boolean,
    getScale: () -> Float,
    minScale: Float,
    changeMethod: () -> Unit,
    coroutineScope: CoroutineScope,
    scrollY: ScrollState
): suspend PointerInputScope.() -> Unit = {
    verticalPageDrag(vertical, getScale, minScale, changeMethod, coroutineScope, scrollY)
}

/**
 * Returns one ZoomGestureHandler made when this is called, so values such as page and pageHeight
 * stay fixed for that handler.
 */
internal fun screenPageZoomCallback(
    getScale: () -> Float,
    minScale: Float,
    maxScale: Float,
    density: Float,
    scrollX: ScrollState,
    vertical: Boolean,
    lazyListState: LazyListState,
    page: Int,
    pageHeight: Float,
    onVerticalScroll: (Float) -> Unit,
    scrollY: ScrollState,
    coroutineScope: CoroutineScope,
    setScale: (Float) -> Unit
): (Offset, Float) -> Unit = ZoomGestureHandler(
    getScale, minScale, maxScale, density, scrollX, vertical, lazyListState, page, pageHeight,
    onVerticalScroll, scrollY, coroutineScope, setScale
)
