package org.pelvidex.ui.screen.compose

/**
 * Default no-op action.
 */
internal object DefaultDragReleaseAction : () -> Unit {
    /**
     * One shared instance with no state, so callers can share it freely.
     */
    override fun invoke() {
    }
}
