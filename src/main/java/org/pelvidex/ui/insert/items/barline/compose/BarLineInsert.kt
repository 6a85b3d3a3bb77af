package org.pelvidex.ui.insert.items.barline.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.R
import org.pelvidex.ui.insert.row.compose.RowInsert

/** The engine has no type for bar lines, so each is named by its TYPE. */
private val barLineIds = listOf(
    R.drawable.bar_normal to "normal",
    R.drawable.bar_double to "double",
    R.drawable.bar_final to "final",
    R.drawable.bar_repeat_start to "repeat_start",
    R.drawable.bar_repeat_end to "repeat_end",
    R.drawable.bar_repeat_end_start to "repeat_end_start"
)

@Composable
fun BarLineInsert() {
    RowInsert(items = barLineIds)
}
