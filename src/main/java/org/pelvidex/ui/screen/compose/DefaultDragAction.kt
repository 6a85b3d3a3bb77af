/*
 * Stateless Offset handler that discards every drag amount passed in.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.ui.geometry.Offset

/**
 * Default no-op Offset action.
 */
internal object DefaultDragAction : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
    }
}
