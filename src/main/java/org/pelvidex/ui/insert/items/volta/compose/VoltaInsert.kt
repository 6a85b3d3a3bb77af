/*
 * Shows an insert screen for one item: a title row with a help toggle, then a number picker tied
 * to the item's NUMBER parameter. State comes from the insertState flow of the injected
 * DefaultInsertViewModel. The back gesture and the help button call into that view model, and the
 * picker writes through the interface it hands out. The picker appears only when both the item and
 * its insert model are present.
 */
package org.pelvidex.ui.insert.items.volta.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.EventParam
import org.koin.androidx.compose.getViewModel
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.R
import org.pelvidex.ui.insert.common.viewmodel.DefaultInsertViewModel
import org.pelvidex.ui.insert.model.DefaultInsertInterface
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.util.NumberSelector
import org.pelvidex.ui.util.SquareButton

@Composable
fun VoltaInsert() {
    val vm = getViewModel<DefaultInsertViewModel>()
    // When resetOnLoad is set, reset runs once each time this enters composition, because the Unit
    // key stops the effect from relaunching on recomposition.
    if (vm.resetOnLoad) {
        LaunchedEffect(Unit) {
            vm.reset()
        }
    }
    // Until the flow emits, both parts start as null, so nothing inside the column renders.
    val (insertModel, item) = vm.insertState.collectAsState(InsertCombinedState(null, null)).value
    BackHandler {
        vm.back()
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        if (item != null) {
            // Title of the item with a help button beside it
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A string id of zero or less is treated as having no title, so stringResource is
                // not called.
                if (item.string > 0) {
                    Text(stringResource(item.string), color = MaterialTheme.colorScheme.onSurface)
                }
                SquareButton(R.drawable.help, onClick = {
                    vm.toggleHelp()
                })
            }
            if (insertModel != null) {
                VoltaInsertInternal(item, vm.getInterface())
            }
        }
    }
}

@Composable
private fun VoltaInsertInternal(item: InsertItem, dii: DefaultInsertInterface) {
    Box(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
        Box(modifier = Modifier.align(Alignment.CenterStart)) {
            // A missing or non-Int value falls back to 1 as the selector's starting value.
            val number = item.getParam(EventParam.NUMBER) as? Int
            // Each pick is written straight back as the item's NUMBER param through dii.
            NumberSelector(1, 10, number ?: 1, {
                dii.setParam(EventParam.NUMBER, it)

            })
        }
    }
}
