/*
 * Renders the instrument insert screen from a view model obtained through Koin, which may run
 * `init` once on first composition and supplies a combined state of model and item. A header row
 * shows the item's title and a help toggle. When both model and item are present, the inner
 * composable shows the grouped instrument list and an up/down control, and sends each change back
 * through the view model's interface. System back presses are routed to the view model.
 */
package org.pelvidex.ui.insert.items.instrument.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import org.pelvidex.ui.insert.items.instrument.model.InstrumentInsertModel
import org.pelvidex.ui.insert.items.instrument.viewmodel.InstrumentInsertInterface
import org.pelvidex.ui.insert.items.instrument.viewmodel.InstrumentInsertViewModel
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.InstrumentList
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.UpDownColumn

@Composable
fun InstrumentInsert() {
    val viewModel = getViewModel<InstrumentInsertViewModel>()
    // `resetOnLoad` is checked on every recomposition, but `LaunchedEffect(Unit)` keeps `init`
    // from running more than once while this composable stays in composition.
    if (viewModel.resetOnLoad) {
        LaunchedEffect(Unit) { viewModel.init() }
    }
    // Starting from a state with a null model and a null item means nothing below the column
    // renders until the flow emits.
    val state = viewModel.insertState.collectAsState(InsertCombinedState(null, null))
    val (model, item) = state.value
    // While this screen is composed, the system back press goes to `viewModel.back()` instead of
    // the default handling.
    BackHandler { viewModel.back() }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        item?.let { insertItem ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A resource id of 0 or less is skipped, so no title text is shown rather than
                // being passed to `stringResource`.
                if (insertItem.string > 0) {
                    Text(stringResource(insertItem.string), color = MaterialTheme.colorScheme.onSurface)
                }

                SquareButton(R.drawable.help,
                    onClick = { viewModel.toggleHelp() })
            }

            // The list and direction controls need both the model and the item.
            model?.let { insertModel ->
                InstrumentInsertInternal(insertModel, insertItem, viewModel.getInterface())
            }
        }
    }
}

@Composable
private fun InstrumentInsertInternal(
    model: InstrumentInsertModel,
    item: InsertItem,
    iii: InstrumentInsertInterface
) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The selected instrument is found by flattening all groups and taking the first whose
        // name equals the item's `NAME` param, or null if none matches.
        InstrumentList(
            Modifier
                .weight(1f)
                .height(200.dp),
            model.instrumentGroups,
            model.instrumentGroups.map { it.instruments }.flatten().find { it.name == item.getParam(EventParam.NAME) },
            iii::setInstrument
        )

        Gap(0.5f)

        // When `IS_UP` is missing or is not a Boolean, the control shows false.
        UpDownColumn(item.getParam(EventParam.IS_UP) as? Boolean ?: false, { iii.setParam(EventParam.IS_UP, it) })
    }
}
