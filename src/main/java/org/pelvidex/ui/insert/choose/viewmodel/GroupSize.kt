package org.pelvidex.ui.insert.choose.viewmodel

/** How many items a page of the chooser shows, by the width of the window. */
enum class GroupSize(val rows: Int, val columns: Int) {
    COMPACT(2, 6), MEDIUM(2, 9), EXPANDED(1, 18)
}
