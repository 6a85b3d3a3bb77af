/*
 * Wraps content in a box the user can drag: drag gestures write into the caller's offset state,
 * and reading that state during composition moves the box when it recomposes.
 */
package org.pelvidex.ui.util

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import timber.log.Timber

@Composable
fun DraggableItem(
    modifier: Modifier,
    offset: MutableState<Offset>,
    content: @Composable () -> Unit
) {

    val density = LocalDensity.current.density
    // Reading offset.value here ties this composable to the state, and putting the offset before
    // pointerInput makes the touch area move with the content.
    val modifierX = modifier.offset(offset.value.x.dp, offset.value.y.dp)

    // Drag amounts arrive in pixels; dividing by density keeps the offset in dp
    val dragBlock = remember<suspend PointerInputScope.() -> Unit>(offset, density) {
        {
            detectDragGestures { _, dragAmount ->
                Timber.e("draggableItem $dragAmount")
                // At density 2.5, a drag of (10, 5) pixels adds (4, 2) to the stored offset.
                offset.value += dragAmount / density
            }
        }
    }

    val innerModifier = modifierX.pointerInput(Unit, dragBlock)

    Box(
        modifier = innerModifier,
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
