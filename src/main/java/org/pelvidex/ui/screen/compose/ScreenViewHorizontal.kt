/*
 * Shows a score one page at a time and slides horizontally between pages. Page changes come from
 * two places: a flow of effects can set the page or report an empty score, and the page itself can
 * ask to turn back or forward. Turns are clamped to 1..numPages and record their direction so the
 * slide goes the right way. Taps, long presses and drags are passed to iface along with the shown
 * page.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.pelvidex.ui.screen.viewmodels.ScreenEffect
import org.pelvidex.ui.screen.viewmodels.ScreenInterface
import org.pelvidex.ui.screen.viewmodels.ScreenModel
import org.pelvidex.ui.theme.compose.VeryLightGray
import timber.log.Timber

/**
 * page and scale are state owned by the caller. This function writes both: turns and effects set
 * page, while zoom and double taps set scale. Turns treat pages as numbered from 1.
 */
@Composable
fun ScreenViewHorizontal(
    model: ScreenModel,
    iface: ScreenInterface,
    modifier: Modifier,
    effects: Flow<ScreenEffect>,
    scale: MutableState<Float>,
    defaultScale: Float,
    viewPortWidth: Dp,
    page: MutableState<Int>,
    onScoreEmpty: () -> Unit,
    changeMethod: () -> Unit,
) {


    // turnPage sets this in the same callback that changes page, so transitionSpec sees the new
    // direction on the next recomposition. A ScrollToPage effect leaves it unchanged, so the jump
    // slides in whatever direction the last turn used.
    var turningForward by remember {
        mutableStateOf(true)
    }

    val coroutineScope = rememberCoroutineScope()

    // Height over width of the layout. For example, 1414 over 1000 gives 1.414.
    val pageRatio = model.scoreLayout.height.toFloat() / model.scoreLayout.width.toFloat()

    // Keyed on Unit, so collection starts once and is not restarted if effects changes.
    // collectLatest cancels the handling of an earlier effect when a newer one arrives.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            effects.collectLatest {
                if (it is ScreenEffect.ScrollToPage) {
                    // The page is set directly, without the clamping that turnPage applies.
                    page.value = it.page
                } else if (it == ScreenEffect.NoScore) {
                    onScoreEmpty()
                }
            }
        }
    }

    BoxWithConstraints(Modifier.fillMaxSize().background(VeryLightGray)) {
        // Width grows with zoom relative to the default. For example, a maxWidth of 400dp at scale
        // 1.2 with defaultScale 1.0 gives 480dp, and a 1.414 ratio then gives about 679dp of
        // height.
        val pageWidth = maxWidth * (scale.value / defaultScale)
        val pageHeight = pageWidth.times(pageRatio)
        if (page.value <= model.scoreLayout.numPages) {
            AnimatedContent(targetState = page.value,
                transitionSpec = {
                    if (turningForward) {
                        // Going forward, the new page enters from the right edge and the old one
                        // leaves to the left. Going back mirrors this. clip = false lets pages
                        // draw outside the bounds while sliding.
                        slideInHorizontally(initialOffsetX = { it }) with slideOutHorizontally(
                            targetOffsetX = { -it })
                    } else {
                        slideInHorizontally(initialOffsetX = { -it }) with slideOutHorizontally(
                            targetOffsetX = { it })
                    }.using(
                        SizeTransform(clip = false)
                    )
                },
                modifier = modifier,
            ) { shownPage ->
                // When defaultScale changes, the state ScreenPage remembered is dropped and
                // rebuilt. Each slide of a page turn shows its own page.
                key(defaultScale) {
                    // scaleProvider reads scale each time it is called rather than once here. Tap
                    // and long-press positions are cut to whole pixels.
                    ScreenPage(
                        page = shownPage,
                        updateCounter = model.updateCounter,
                        editItem = model.editItem,
                        iFace = iface,
                        scaleProvider = { scale.value },
                        scaleFactor = defaultScale,
                        maxScale = 1.5f,
                        pageWidth = pageWidth,
                        pageHeight = pageHeight,
                        viewPortWidth = viewPortWidth,
                        offsetCallback = { scale.value = it },
                        tapCallback = { iface.handleTap(shownPage, it.x.toInt(), it.y.toInt()) },
                        longPressCallback = { iface.handleLongPress(shownPage, it.x.toInt(), it.y.toInt()) },
                        doubleTapCallback = { scale.value = defaultScale },
                        dragCallback = { iface.handleDrag(it.x, it.y) },
                        dragReleaseCallback = { iface.handleLongPressRelease() },
                        turnPage = {
                            // true turns back a page, false turns forward
                            if (it) {
                                // Turning back from page 1 stays on page 1.
                                page.value = (page.value - 1).coerceAtLeast(1)
                            } else {
                                // Turning forward from the last page stays on it.
                                page.value = (page.value + 1).coerceAtMost(model.scoreLayout.numPages)
                            }
                            turningForward = !it
                            Timber.e("Turned to $page")
                        },
                        changeMethod = changeMethod,
                        vertical = false,
                    )
                }
            }
        } else {
            // A page past numPages draws an empty box of page size instead of the animated page.
            Box(Modifier.size(pageWidth, pageHeight))
        }
    }
}
