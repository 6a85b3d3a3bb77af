/*
 * Measures spacing in blocks that scale with the screen width. The block overloads convert a count
 * into Dp, and Gap turns that size into an empty square Box used as a spacer.
 */
package org.pelvidex.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.main.window.compact

@Composable
fun Gap(blocks : Double) {
    // Width and height are the same, so one Gap spaces equally in a Row or a Column.
    Box(modifier = Modifier.size(block(blocks)))
}

@Composable
fun Gap(blocks : Float) {
    Gap(blocks.toDouble())
}

// One block is a tenth of the screen width on compact windows, a twentieth otherwise
@Composable
fun block(blocks : Double = 1.0) : Dp {
    val window = LocalWindowSizeClass.current
    // screenWidthDp is an Int, so the division truncates: a width of 411 gives 41, and block(1.5)
    // yields 61.5.dp.
    val realBlockSize =
        if (window.compact()) {
            (LocalConfiguration.current.screenWidthDp / 10)
        } else {
            (LocalConfiguration.current.screenWidthDp / 20)
        }
    return (blocks * (realBlockSize)).toFloat().dp
}

@Composable
fun block(blocks : Float) = block(blocks.toDouble())

@Composable
fun block(blocks : Int) = block(blocks.toDouble())
