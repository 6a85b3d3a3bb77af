/*
 * Offset callback that ignores its argument and sets the shared FloatRef to 0, so every holder of
 * that reference reads 0.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

internal class ResetTotalDrag(private val totalDrag: Ref.FloatRef) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        totalDrag.element = 0f
    }

}
