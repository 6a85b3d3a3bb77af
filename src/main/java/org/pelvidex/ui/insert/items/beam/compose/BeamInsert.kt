/*
 * Renders the beam insert panel by passing the beamIds list to RowInsert.
 */
package org.pelvidex.ui.insert.items.beam.compose

import androidx.compose.runtime.Composable

import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.util.beamIds

@Composable
fun BeamInsert() {
    RowInsert(items = beamIds)
}
