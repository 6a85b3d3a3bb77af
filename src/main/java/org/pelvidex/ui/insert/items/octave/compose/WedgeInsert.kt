/*
 * Builds the wedge insert row. WedgeInsert passes wedgeIds to RowInsert, along with a lambda that
 * renders WedgeInsertInternal for each item. WedgeInsertInternal shows the shared row content
 * first, then an up/down toggle. The toggle reads the item's IS_UP parameter and writes the
 * inverted value back through the row interface.
 */
package org.pelvidex.ui.insert.items.octave.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.WedgeType
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.insert.row.compose.RowInsertInternal
import org.pelvidex.ui.insert.row.viewmodel.RowInsertInterface
import org.pelvidex.ui.insert.row.viewmodel.RowInsertModel
import org.pelvidex.ui.util.UpDownRow
import org.pelvidex.ui.util.wedgeIds

@Composable
fun WedgeInsert() {
    // The lambda receives the model, the current item and the interface, and forwards all three to
    // WedgeInsertInternal.
    RowInsert(wedgeIds) { rowInsertModel, item, rowInsertInterface ->
        WedgeInsertInternal(rowInsertModel, item, rowInsertInterface)
    }
}

@Composable
internal fun WedgeInsertInternal(
    model: RowInsertModel<WedgeType>,
    item: InsertItem,
    rii: RowInsertInterface<WedgeType>
) {
    // Children align to the top by default, but the toggle below overrides this to centre
    // vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        RowInsertInternal(model, rii, 1)
        Spacer(Modifier.width(block()))
        // A missing or null IS_UP counts as down, because only an exact true gives up.
        val up = item.getParam<Boolean>(EventParam.IS_UP) == true
        // Toggling flips the wedge direction relative to the current item
        UpDownRow(up, { rii.setParam(EventParam.IS_UP, !up) }, Modifier.align(Alignment.CenterVertically))
    }
}
