package org.pelvidex.ui.edit.compose

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import org.pelvidex.ui.R
import org.pelvidex.ui.util.SquareImage
import kotlin.math.roundToInt

/**
 * A handle that reports each drag step in score units: screen pixels divided by [scale]. What is
 * left over after rounding goes into the next step, so a slow drag still moves the item.
 */
@Composable
fun DragButton(scale: Float, size: Dp, onDrag: (dx: Int, dy: Int) -> Unit) {
    var restX = 0f
    var restY = 0f
    Box(Modifier.testTag("Drag").pointerInput(scale) {
        detectDragGestures { change, amount ->
            change.consume()
            val x = amount.x / scale + restX
            val y = amount.y / scale + restY
            val dx = x.roundToInt()
            val dy = y.roundToInt()
            restX = x - dx
            restY = y - dy
            if (dx != 0 || dy != 0) onDrag(dx, dy)
        }
    }) {
        SquareImage(R.drawable.cross, size = size)
    }
}
