/*
 * Shows the editor for inserting bars. A header holds the item's title and a help button, and
 * below it are controls that choose before or after and a count from 1 to 32. The view model comes
 * from Koin, and its insertState flow supplies a model and item pair. Edits go back through the
 * view model's interface via setParam. The system back action calls the view model's back(), and a
 * reset runs on entry when resetOnLoad is set.
 */
package org.pelvidex.ui.insert.items.bars.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.EventParam
import org.koin.androidx.compose.koinViewModel
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.common.viewmodel.DefaultInsertViewModel
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.insert.model.InsertInterface
import org.pelvidex.ui.insert.model.InsertModel
import org.pelvidex.ui.util.NumberSelector
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.ToggleRow

@Composable
fun BarInsert() {
    val viewModel: InsertViewModel<*, *> = koinViewModel<DefaultInsertViewModel>()
    // The flag is read on every recomposition, but LaunchedEffect keyed on Unit starts reset()
    // only once while this branch stays in composition.
    if (viewModel.resetOnLoad) {
        LaunchedEffect(Unit) {
            viewModel.reset()
        }
    }
    // Both parts start as null, so only the empty column is drawn until the flow emits a real
    // pair.
    val insertCombinedState by viewModel.insertState.collectAsState(
        InsertCombinedState(
            null,
            null
        )
    )
    val (insertModel, insertItem) = insertCombinedState
    BackHandler {
        viewModel.back()
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (insertItem != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An id of zero or below counts as no title, so only positive ids reach
                // stringResource.
                if (insertItem.string > 0) {
                    Text(
                        text = stringResource(id = insertItem.string),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
                SquareButton(R.drawable.help, onClick = { viewModel.toggleHelp() })
            }
            // The controls need both values: a present item with a null model shows only the
            // header.
            if (insertModel != null) {
                // The unchecked cast assumes the view model's interface accepts InsertModel; a
                // mismatch would fail only when setParam runs.
                @Suppress("UNCHECKED_CAST")
                BarInsertInternal(insertItem, viewModel.getInterface() as InsertInterface<InsertModel>)
            }
        }
    }
}

@Composable
private fun BarInsertInternal(item: InsertItem, ii: InsertInterface<InsertModel>) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Index 1 means AFTER is true, so a missing or false AFTER param selects index 0,
            // shown as "Before".
            ToggleRow(
                listOf(R.drawable.add_bar_left, R.drawable.add_bar_right),
                toggleStringId = { if (it == 1) "After" else "Before" },
                selected = if (item.getParam<Boolean>(EventParam.AFTER) == true) 1 else 0,
                onChanged = { ii.setParam(EventParam.AFTER, it == 1) })
            Spacer(modifier = Modifier.width(block()))
            // A missing NUMBER param shows as 1, and with editable false the value changes only
            // through the selector's own controls.
            NumberSelector(
                1,
                32, item.getParam(EventParam.NUMBER) as Int? ?: 1,
                onChanged = { ii.setParam(EventParam.NUMBER, it) },
                editable = false)
        }
    }
}
