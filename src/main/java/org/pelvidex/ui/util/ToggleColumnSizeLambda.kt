/*
 * A composable shared function object that gives the default block() size for every index.
 */
package org.pelvidex.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import org.pelvidex.ui.common.block

internal object ToggleColumnSizeLambda: @Composable (Int) -> Dp {
    @Composable
    override fun invoke(index: Int) = block()
}
