/*
 * Renders the navigation insert row. RowInsert supplies the model, the insert item and the
 * interface for navigationIds. NavigationInsertInternal draws the standard row, and only when the
 * selected entry is CODA it adds a two-arrow toggle bound to the item's START parameter.
 */
package org.pelvidex.ui.insert.items.navigation.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.NavigationType

import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.insert.row.compose.RowInsertInternal
import org.pelvidex.ui.insert.row.viewmodel.RowInsertInterface
import org.pelvidex.ui.insert.row.viewmodel.RowInsertModel
import org.pelvidex.ui.util.IdRow
import org.pelvidex.ui.util.navigationIds

@Composable
fun NavigationInsert()
{
    RowInsert(navigationIds) { model: RowInsertModel<NavigationType>, insertItem: InsertItem, iface: RowInsertInterface<NavigationType> ->
        NavigationInsertInternal(model, insertItem, iface)
    }
}

@Composable
fun NavigationInsertInternal(
    model: RowInsertModel<NavigationType>,
    insertItem: InsertItem,
    iface: RowInsertInterface<NavigationType>
)
{
    Row(
        modifier = Modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        RowInsertInternal(model, iface)
        // model.selected indexes model.ids, so it must be in range; the second element of each
        // pair is the navigation type.
        if (model.ids[model.selected].second == NavigationType.CODA)
        {
            Spacer(modifier = Modifier.width(block(0.5f)))
            val directionlist = listOf(R.drawable.left_arrow to true, R.drawable.right_arrow to false)
            // An unset or false START picks index 1, the right arrow, and a true START picks index
            // 0, the left arrow, following the order of directionlist.
            val direction = if (insertItem.getParam<Boolean>(EventParam.START) != true) 1 else 0
            // Tapping flips START whichever arrow index is chosen, so an unset START becomes true
            // and the highlight moves from index 1 to 0.
            IdRow(
                modifier = Modifier.align(Alignment.CenterVertically),
                res = directionlist,
                selected = direction,
                onSelect = { iface.setParam(EventParam.START, insertItem.getParam<Boolean>(EventParam.START) != true) })
        }
    }
}
