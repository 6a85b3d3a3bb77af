/*
 * Stateless Offset handler that ignores each long-press position it receives.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.ui.geometry.Offset

/**
 * Default no-op Offset action.
 */
internal object DefaultLongPressAction : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
    }
}
