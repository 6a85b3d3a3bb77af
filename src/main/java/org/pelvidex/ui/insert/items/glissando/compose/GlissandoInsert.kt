/*
 * Shows the glissando insert palette by passing the ids from getGlissandoIds to the shared
 * RowInsert.
 */
package org.pelvidex.ui.insert.items.glissando.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.util.getGlissandoIds

@Composable
fun GlissandoInsert() {
    RowInsert(
        items = getGlissandoIds()
    )
}
