package org.pelvidex.ui.screen.compose

/**
 * Default no-op Boolean action.
 */
internal object DefaultBooleanAction : (Boolean) -> Unit {
    /**
     * Drops the boolean argument unread; one shared instance serves every caller.
     */
    override fun invoke(p1: Boolean) {
    }
}
