/*
 * Display states for SquareImage, whose helpers turn a boolean into one state or NONE.
 */
package org.pelvidex.ui.util

enum class ButtonState {
    NONE, SELECTED, DIMMED;

    companion object {
        fun dimmed(yes: Boolean) = if (yes) DIMMED else NONE

        fun selected(yes: Boolean) = if (yes) SELECTED else NONE
    }
}
