/*
 * Builds the app's top toolbar and picks one of two layouts from the current window size class.
 * Every click callback passes unchanged from TopRow down to the buttons that fire it. The compact
 * layout keeps its own remembered flag, which the tabs button flips to swap a single weighted slot
 * between the tabs and the score buttons with a horizontal slide. The expanded layout shows the
 * tabs and the score buttons side by side. The play button ends the row in both layouts.
 */
package org.pelvidex.ui.main.toprow

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.main.window.compact
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.util.SquareButton

/**
 * A thin divider: 1 dp wide and one block() tall, filled with the onSurface colour so it matches
 * the row border.
 */
@Composable
private fun Line() {
    Box(
        Modifier
            .size(width = 1.dp, height = block())
            .background(MaterialTheme.colorScheme.onSurface)
    )
}

/**
 * Draws the four score buttons: full screen, layout options, scroll direction and mixer. A
 * weighted spacer comes first, so the buttons sit at the end of whatever width the caller gives.
 */
@Composable
private fun ScoreButtons(
    vertical: Boolean,
    showLayoutOptions: () -> Unit,
    fullScreen: () -> Unit,
    showConsole: () -> Unit,
    toggleVertical: () -> Unit
) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // This spacer takes all free width in the Row, which pushes the buttons to the right edge.
        Box(modifier = Modifier.weight(1f))
        SquareButton(R.drawable.fullscreen, onClick = fullScreen)
        SquareButton(R.drawable.page, tag = "LayoutOptions", onClick = showLayoutOptions)
        // The icon shows the direction toggleVertical will switch to: vertical shows page_forward,
        // otherwise page_down.
        val id = if (vertical) R.drawable.page_forward else R.drawable.page_down
        SquareButton(id, onClick = { toggleVertical() })
        SquareButton(R.drawable.mixer, tag = "Mixer", onClick = showConsole)
    }
}

/**
 * Entry point for the top row. It reads the window size from the composition local and hands every
 * argument to the chosen layout.
 */
@Composable
fun TopRow(
    modifier: Modifier,
    canShowTabs: Boolean,
    vertical: Boolean,
    openDrawer: () -> Unit,
    showLayoutOptions: () -> Unit,
    fullScreen: () -> Unit,
    showConsole: () -> Unit,
    toggleVertical: () -> Unit
) {
    val windowSizeClass = LocalWindowSizeClass.current
    if (windowSizeClass.compact()) {
        TopRowCompact(
            modifier = modifier,
            canShowTabs = canShowTabs,
            vertical = vertical,
            openDrawer = openDrawer,
            showLayoutOptions = showLayoutOptions,
            fullScreen = fullScreen,
            showConsole = showConsole,
            toggleVertical = toggleVertical
        )
    } else {
        // canShowTabs is not passed on, because the expanded layout always shows the tabs.
        TopRowExpanded(
            modifier = modifier,
            vertical = vertical,
            openDrawer = openDrawer,
            showLayoutOptions = showLayoutOptions,
            fullScreen = fullScreen,
            showConsole = showConsole,
            toggleVertical = toggleVertical
        )
    }
}

/**
 * Narrow-window layout: settings, then one weighted slot that holds either the tabs or the score
 * buttons, then play.
 */
@Composable
fun TopRowCompact(
    modifier: Modifier,
    canShowTabs: Boolean,
    vertical: Boolean,
    openDrawer: () -> Unit,
    showLayoutOptions: () -> Unit,
    fullScreen: () -> Unit,
    showConsole: () -> Unit,
    toggleVertical: () -> Unit
) {
    // The flag lives only while this composable stays in the composition, so switching to the
    // expanded layout and back resets it to false, which shows the score buttons.
    var showTabs by remember { mutableStateOf(false) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .border(1.dp, MaterialTheme.colorScheme.onSurface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        SquareButton(R.drawable.settings, onClick = openDrawer)
        // Without tabs the toggle button is left out and the slot always holds the score buttons.
        if (canShowTabs) {
            SquareButton(R.drawable.tabs, onClick = {
                showTabs = !showTabs
            })

            // Animates whenever showTabs changes. The weight gives the animated slot the width
            // that settings and play leave over.
            AnimatedContent(
                showTabs,
                modifier = Modifier.weight(1f),
                transitionSpec = {
                    (
                            slideInHorizontally {
                                // The offset equals the content's full width, so new content
                                // slides in from the right edge.
                                it
                            } with
                                    slideOutHorizontally {
                                        // The old content slides out towards the right by its full
                                        // width.
                                        it
                                    }
                            ).using(
                            SizeTransform(clip = false)
                        )
                }
            ) {

                if (it) {
                    Tabs(Modifier)
                } else {
                    ScoreButtons(vertical, showLayoutOptions, fullScreen, showConsole, toggleVertical)
                }
            }
        } else {
            // The weighted Box gives ScoreButtons the leftover width, so its inner spacer can
            // right-align the buttons next to play.
            Box(modifier = Modifier.weight(1f)) {
                ScoreButtons(vertical, showLayoutOptions, fullScreen, showConsole, toggleVertical)
            }
        }
        PlayButton()
    }
}

@Composable
fun TopRowExpanded(
    modifier: Modifier,
    vertical: Boolean,
    openDrawer: () -> Unit,
    showLayoutOptions: () -> Unit,
    fullScreen: () -> Unit,
    showConsole: () -> Unit,
    toggleVertical: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .border(1.dp, MaterialTheme.colorScheme.onSurface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        SquareButton(R.drawable.settings, onClick = openDrawer)
        Line()
        // The tabs take all width left over after the fixed-size buttons.
        Tabs(Modifier.weight(1f))

        // The same four buttons in the same order as ScoreButtons, placed directly in this row.
        SquareButton(R.drawable.fullscreen, onClick = fullScreen)
        SquareButton(R.drawable.page, tag = "LayoutOptions", onClick = showLayoutOptions)
        val id = if (vertical) R.drawable.page_forward else R.drawable.page_down
        SquareButton(id, onClick = { toggleVertical() })
        SquareButton(R.drawable.mixer, tag = "Mixer", onClick = showConsole)
        PlayButton()
    }
}
