package org.pelvidex.ui.insert.items.tie.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.R
import org.pelvidex.ui.insert.row.compose.RowInsert

/** A tie from one note, or (true) ties from every note of the chord. */
private val tieIds = listOf(R.drawable.tie to false, R.drawable.tie_chord to true)

@Composable
fun TieInsert() {
    RowInsert(items = tieIds)
}
