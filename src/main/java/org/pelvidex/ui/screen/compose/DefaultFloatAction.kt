package org.pelvidex.ui.screen.compose

/**
 * Default no-op Float action.
 */
internal object DefaultFloatAction : (Float) -> Unit {
    /**
     * Drops the float argument unread; one shared instance serves every caller.
     */
    override fun invoke(p1: Float) {
    }
}
