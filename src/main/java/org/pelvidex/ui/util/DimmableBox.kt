/*
 * Draws the caller's content in a box and, while dim is true, covers it with an unselectedColor
 * box of the same size. Each layout pass writes the outer box's pixel size into remembered state,
 * and that state sets the overlay's size.
 */
package org.pelvidex.ui.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import org.pelvidex.ui.theme.compose.unselectedColor

@Composable
fun DimmableBox(dim: Boolean, modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
    // Starts at 0x0, so the overlay has no size until the first positioning callback reports the
    // real size.
    var size by remember { mutableStateOf(IntSize(0, 0)) }
    // Used to turn pixels into dp, for example 300 px at density 2.0 gives 150.dp.
    var d = LocalDensity.current.density
    Box(modifier = modifier.onGloballyPositioned { size = it.size },
        contentAlignment = Alignment.TopStart) {
        // Content is emitted before the overlay, so the overlay is drawn on top of it.
        content()
        // Overlay is keyed on the measured size so it is rebuilt when the box resizes
        key(size) {
            if (dim) {
                Box(
                    modifier = Modifier
                        .size((size.width / d).dp, (size.height / d).dp)
                        .background(unselectedColor)
                )
            }
        }
    }
}
