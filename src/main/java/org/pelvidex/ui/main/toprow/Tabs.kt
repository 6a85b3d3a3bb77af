/*
 * Draws a horizontally scrolling row of tabs from TabsViewModel and sends taps back to it. Tabs
 * reads the model's short flag, tab list and selected index through VMView and hands them to
 * TabsInternal. TabsInternal's click callback passes the tapped index to vmi.select. Nothing is
 * drawn when there are fewer than two parts.
 */
package org.pelvidex.ui.main.toprow

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.common.block
import org.pelvidex.ui.main.panel.viewmodels.TabSelection
import org.pelvidex.ui.main.panel.viewmodels.TabsViewModel
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.main.window.compact

@Composable
internal fun Tabs(modifier: Modifier) {
    VMView(TabsViewModel::class) { model, vmi, _ ->
        Box(modifier.testTag(""), contentAlignment = Alignment.TopStart) {
            // The highlight moves only when the model supplies a new selected value, since
            // selected is read from the model, not kept locally.
            TabsInternal(model.short, model.instruments, model.selected) {
                vmi.select(it)
            }
        }
    }
}

@Composable
private fun TabsInternal(short: Boolean, parts: List<TabSelection>, selected: Int, select: (Int) -> Unit) {
    val compact = LocalWindowSizeClass.current.compact()
    // This one value serves as the top-end corner radius, the text padding and the row's downward
    // offset.
    val border = 5.dp
    // Tabs are only shown when there is more than one part to choose from
    if (parts.size > 1) {
        // The offset shifts the drawn tabs down by 5 dp without changing the row's measured size.
        Row(
            Modifier.fillMaxHeight().horizontalScroll(rememberScrollState()).offset(y = border),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            parts.forEachIndexed { index, tabSelection ->
                val textColor = if (selected != index) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.surface
                val backgroundColor = if (selected != index) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.onSurface
                // Tabs fill the full height in compact windows and 80% otherwise, and are at least
                // block(0.5f) wide.
                Box(
                    Modifier.fillMaxHeight(if (compact) 1f else 0.8f)
                        .background(backgroundColor)
                        .widthIn(min = block(0.5f))
                        .border(
                            2.dp, textColor, shape = RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = border,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                ) {
                    val text = if (short) tabSelection.short else tabSelection.full
                    Text(
                        text,
                        Modifier.padding(border).clickable(onClick = remember(select, index) { { select(index) } })
                            .align(Alignment.Center),
                        color = textColor,
                        fontSize = 15.sp,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
