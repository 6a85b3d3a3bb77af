package org.pelvidex.ui.screen.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import org.pelvidex.ascore2.features.ui.model.EditItem
import org.pelvidex.ui.edit.compose.EditPanel
import org.pelvidex.ui.screen.viewmodels.ScreenInterface

/** How far below the start of the selected item its edit panel goes, in page units. */
private const val EDIT_PANEL_GAP = 100

/**
 * One page of the score at the scale [scaleProvider] gives ([scaleFactor] fits the page to the
 * view), scrollable across (and, turning pages rather than scrolling down them, up and down) when
 * zoomed in, with the edit panel of the selected item when that is on this page. Taps, long
 * presses and drags arrive in page units.
 */
@Composable
fun ScreenPage(
    page: Int,
    updateCounter: Int,
    editItem: EditItem?,
    iFace: ScreenInterface,
    scaleProvider: () -> Float,
    scaleFactor: Float,
    maxScale: Float,
    pageWidth: Dp,
    pageHeight: Dp,
    viewPortWidth: Dp,
    offsetCallback: (Float) -> Unit,
    tapCallback: (Offset) -> Unit = DefaultTapAction,
    longPressCallback: (Offset) -> Unit = DefaultLongPressAction,
    doubleTapCallback: () -> Unit = DefaultDoubleTapAction,
    dragCallback: (Offset) -> Unit = DefaultDragAction,
    dragReleaseCallback: () -> Unit = DefaultDragReleaseAction,
    scrollOffsetCallback: (Float) -> Unit = DefaultFloatAction,
    turnPage: (Boolean) -> Unit = DefaultBooleanAction,
    changeMethod: () -> Unit,
    vertical: Boolean = true,
    listState: LazyListState = rememberLazyListState(),
    scrollStateX: ScrollState = rememberScrollState()
) {
    val scrollY = rememberScrollState()
    val scroll = Modifier.width(viewPortWidth).horizontalScroll(scrollStateX)
    Box(if (vertical) scroll else scroll.verticalScroll(scrollY)) {
        ScreenPageCanvas(
            pageWidth.value, pageHeight.value, { dragCallback(it / scaleProvider()) }, scaleProvider,
            scaleFactor, vertical, changeMethod, turnPage, doubleTapCallback, rememberCoroutineScope(),
            scrollStateX, longPressCallback, dragReleaseCallback, tapCallback, scrollY, maxScale,
            LocalDensity.current.density, listState, page, pageHeight.value, scrollOffsetCallback,
            offsetCallback, updateCounter, iFace
        ).Content()
        editItem?.takeIf { it.page == page }?.let { item ->
            val scale = scaleProvider()
            EditPanel(
                // At the item, moved left as far as it must to stay within the view, and no wider than it.
                Modifier.layout { measurable, constraints ->
                    val panel = measurable.measure(constraints.copy(maxWidth = viewPortWidth.roundToPx()))
                    layout(panel.width, panel.height) {
                        val x = minOf((item.rectangle.x * scale).toInt(), scrollStateX.value + viewPortWidth.roundToPx() - panel.width)
                        panel.place(maxOf(x, scrollStateX.value), ((item.rectangle.y + EDIT_PANEL_GAP) * scale).toInt())
                    }
                },
                item.event.eventType, scale
            )
        }
    }
}
