/*
 * Shows a score's pages in a vertically scrolling lazy list, one item per page plus a blank
 * trailing item of page size. Page numbers are 1-based while list indices are 0-based, so each
 * conversion adds or subtracts one. The shared scale state sets every item's width relative to the
 * container, and the shared current page is rewritten on each composition from the first visible
 * item. Effects from the flow scroll the list or report an empty score, and gestures on a page go
 * to the interface with that page number.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.pelvidex.ui.screen.viewmodels.ScreenEffect
import org.pelvidex.ui.screen.viewmodels.ScreenInterface
import org.pelvidex.ui.screen.viewmodels.ScreenModel
import org.pelvidex.ui.theme.compose.VeryLightGray

import timber.log.Timber

@Composable
fun ScreenViewVertical(model : ScreenModel, iface: ScreenInterface, effects : Flow<ScreenEffect>, scale : MutableState<Float>,
                       defaultScale : Float, viewPortWidth : Dp, currentPage : MutableState<Int>, onScoreEmpty : () -> Unit,
                       changeMethod : () -> Unit) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {

        // Height over width of the layout, so a 1000 by 1414 layout gives 1.414 and a 400dp wide
        // item is about 565.6dp tall.
        val pageRatio = model.scoreLayout.height.toFloat() / model.scoreLayout.width.toFloat()

        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()


        val scrollX = rememberScrollState()
        // Captured once at first composition, so the writes to currentPage below never re-run the
        // initial scroll.
        val initPage = remember { mutableStateOf(currentPage.value) }

        LaunchedEffect(initPage.value) {
            // Page 3 becomes list index 2.
            listState.scrollToItem(initPage.value - 1)
        }

        // When the page shown is gone, as the pages have shrunk, the last page is shown instead
        // of the blank item past it.
        LaunchedEffect(model.scoreLayout.numPages) {
            // Index of the last real page; the blank item sits at index numPages. With zero pages
            // this is -1 and nothing is scrolled.
            val last = model.scoreLayout.numPages - 1
            if (last >= 0 && listState.firstVisibleItemIndex > last) listState.scrollToItem(last)
        }

        // Derived state so readers recompose only when the index itself changes, not on every
        // pixel of scrolling.
        val latestIndex =
            remember { derivedStateOf { listState.firstVisibleItemIndex } }
        // Written during composition, so index 0 at the top reports page 1.
        currentPage.value = latestIndex.value + 1


        LaunchedEffect(Unit) {
            coroutineScope.launch {
                // collectLatest cancels the handling of an earlier effect if a new one arrives
                // before it finishes.
                effects.collectLatest { effect ->
                    if (effect is ScreenEffect.ScrollToPage) {
                        listState.scrollToItem(effect.page - 1)
                    } else if (effect == ScreenEffect.NoScore) {
                        Timber.e("NS effect received")
                        onScoreEmpty()
                    }
                }
            }
        }

        LaunchedEffect(Unit) {
            coroutineScope.launch {
                effects.collectLatest { effect ->
                    if (effect is ScreenEffect.ScrollToPage) {
                        listState.scrollToItem(effect.page - 1)
                    } else if (effect == ScreenEffect.NoScore) {
                        Timber.e("NS effect received")
                        onScoreEmpty()
                    }
                }
            }
        }
        // Changing the default scale rebuilds this subtree, discarding state remembered inside it.
        key(defaultScale) {
            LazyColumn(
                modifier = Modifier
                    .background(VeryLightGray),
                state = listState
            ) {
                // One extra item beyond the real pages, which is the blank box below.
                items(model.scoreLayout.numPages + 1) { index ->
                    val itemWidth = maxWidth * (scale.value / defaultScale)
                    val scaledPageHeight = itemWidth * pageRatio

                    // Page handed to the page view and to the tap and long-press handlers.
                    val page = index + 1
                    if (index < model.scoreLayout.numPages) {
                        ScreenPage(
                            page = page,
                            updateCounter = model.updateCounter,
                            editItem = model.editItem,
                            iFace = iface,
                            scaleProvider = { scale.value },
                            scaleFactor = defaultScale,
                            maxScale = 1.5f,
                            pageWidth = itemWidth,
                            pageHeight = scaledPageHeight,
                            viewPortWidth,
                            offsetCallback = { newVal ->
                                scale.value = newVal
                            },
                            tapCallback = {
                                iface.handleTap(page, x = it.x.toInt(), y = it.y.toInt())
                            },
                            longPressCallback = {
                                iface.handleLongPress(page, x = it.x.toInt(), y = it.y.toInt())
                            },
                            doubleTapCallback = {
                                scale.value = defaultScale
                                coroutineScope.launch {
                                    // Resets zoom and brings the tapped page to the top; index is
                                    // already 0-based so no shift is needed.
                                    listState.scrollToItem(index)
                                }
                            },
                            dragCallback = {
                                iface.handleDrag(startX = it.x, startY = it.y)
                            },
                            dragReleaseCallback = iface::handleLongPressRelease,
                            scrollOffsetCallback = { coroutineScope.launch { listState.scrollBy(it) } },
                            changeMethod = changeMethod,
                            listState = listState,
                            scrollStateX = scrollX
                        )
                    } else {
                        // Blank item matching the page size, so the last real page can be scrolled
                        // up past the bottom of the screen.
                        Box(modifier = Modifier.size(itemWidth, scaledPageHeight))
                    }
                }


            }
        }
    }
}
