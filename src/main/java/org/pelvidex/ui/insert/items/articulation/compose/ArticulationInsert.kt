/*
 * Offers five articulations as one row of icons, each drawable paired with the ArticulationType it
 * sets on the item.
 */
package org.pelvidex.ui.insert.items.articulation.compose

import androidx.compose.runtime.Composable
import com.pelvidex.kscore.engine.types.ArticulationType
import org.pelvidex.ui.R
import org.pelvidex.ui.insert.row.compose.RowInsert

/**
 * The order here is the order of the row, and the first pair matches the chooser's default of
 * ACCENT.
 */
private val articulationIds = listOf(
    R.drawable.accent to ArticulationType.ACCENT,
    R.drawable.staccato to ArticulationType.STACCATO,
    R.drawable.tenuto to ArticulationType.TENUTO,
    R.drawable.marcato to ArticulationType.MARCATO,
    R.drawable.spiccato_up to ArticulationType.STACCATISSIMO
)

@Composable
fun ArticulationInsert() {
    RowInsert(items = articulationIds)
}
