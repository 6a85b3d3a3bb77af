/*
 * Builds the ornament panel: the row of ornament choices from the shared row view model, and
 * beside it two rows of accidental icons, one for above the ornament and one for below. The
 * accidental rows read their value straight from the insert item and write through the same
 * interface's setParam, so the ornament and both accidentals all end up as params of one item.
 */
package org.pelvidex.ui.insert.items.ornament.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.OrnamentType
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.R
import org.pelvidex.ui.insert.common.compose.InsertVMView
import org.pelvidex.ui.insert.items.ornament.viewmodel.OrnamentInsertViewModel
import org.pelvidex.ui.insert.row.compose.RowInsertInternal
import org.pelvidex.ui.insert.row.viewmodel.RowInsertInterface
import org.pelvidex.ui.insert.row.viewmodel.RowInsertModel
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.IdRow

/**
 * Each icon resource is paired with the accidental it sets, and the list order is the order of the
 * icons in both rows.
 */
private val accidentalIds = listOf(
    R.drawable.sharp to Accidental.SHARP, R.drawable.flat to Accidental.FLAT, R.drawable.natural to Accidental.NATURAL
)

@Composable
fun OrnamentInsert() {
    InsertVMView<RowInsertModel<OrnamentType>, RowInsertInterface<OrnamentType>, OrnamentInsertViewModel> { model, item, iface ->
        Row {
            RowInsertInternal(model, iface)
            Gap(0.5f)
            Column {
                AccidentalRow(EventParam.ACCIDENTAL_ABOVE, item, iface)
                AccidentalRow(EventParam.ACCIDENTAL_BELOW, item, iface)
            }
        }
    }
}

/** The accidental above or below the ornament; tapping the chosen one again takes it away. */
@Composable
private fun AccidentalRow(param: EventParam, item: InsertItem, iface: RowInsertInterface<OrnamentType>) {
    val current = item.getParam<Accidental>(param)
    // If the item holds no accidental for this param, indexOfFirst gives -1, which is passed on as
    // the selected index.
    IdRow(Modifier, accidentalIds, selected = accidentalIds.indexOfFirst { it.second == current }) {
        // The lambda's argument is the tapped icon's index into accidentalIds.
        val chosen = accidentalIds[it].second
        iface.setParam(param, if (chosen == current) null else chosen)
    }
}
