/*
 * Builds the tempo editor for the insert panel: TempoInsert gets the current insert item and its
 * interface from DefaultInsertVMView and passes them to TempoInsertInternal. That function
 * rebuilds a Tempo from the item's duration and BPM params on each recomposition, shows it in a
 * TempoSelector, and writes any chosen tempo back through updateParams.
 */
package org.pelvidex.ui.insert.items.tempo.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.tempo.Tempo
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.paramMapOf
import org.apache.commons.math3.fraction.Fraction
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.insert.common.compose.DefaultInsertVMView
import org.pelvidex.ui.insert.model.InsertInterface
import org.pelvidex.ui.insert.model.InsertModel
import org.pelvidex.ui.util.TempoSelector

@Composable
fun TempoInsert() {
    DefaultInsertVMView { _, item, iface ->
        TempoInsertInternal(item, iface)
    }
}

@Composable
fun TempoInsertInternal(insertItem: InsertItem, iface: InsertInterface<InsertModel>) {
    // Each missing param falls back on its own, so an item with neither param shows a crotchet at
    // 120 BPM.
    val fraction: Fraction = insertItem.getParam(EventParam.DURATION) ?: crotchet()
    val bpm: Int = insertItem.getParam(EventParam.BPM) ?: 120
    val tempo = Tempo(fraction, bpm)
    Row(
        modifier = Modifier.padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TempoSelector(tempo) {
            // Duration and BPM are written together in a single call, so both params always come
            // from the same chosen tempo.
            iface.updateParams(
                paramMapOf(
                    EventParam.DURATION to it.duration,
                    EventParam.BPM to it.bpm
                )
            )
        }
    }
}
