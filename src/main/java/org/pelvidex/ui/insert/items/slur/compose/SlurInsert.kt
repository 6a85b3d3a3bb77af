/*
 * Builds the slur insert panel in Compose. It gets an insert view model from Koin and may reset it
 * once on first composition. It then collects the view model's combined state and, once an item is
 * present, shows the item's label and a help toggle. When an insert state also exists, it adds an
 * up/down control bound to the IS_UP parameter through the view model's interface. Back presses go
 * to the view model.
 */
package org.pelvidex.ui.insert.items.slur.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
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
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.insert.model.InsertInterface
import org.pelvidex.ui.insert.model.InsertModel
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.UpDownRow

@Composable
fun SlurInsert() {

    val viewModel: InsertViewModel<*, *> = getViewModel<DefaultInsertViewModel>()

    if (viewModel.resetOnLoad) {
        // Keyed on Unit, so the reset runs once when this composable enters composition, not on
        // each recomposition.
        LaunchedEffect(Unit) { viewModel.reset() }
    }

    // Both parts start as null, so nothing below the column is drawn until the flow emits.
    val state = viewModel.insertState.collectAsState(
        initial = InsertCombinedState(
            null,
            null
        )
    ).value

    // The item alone decides whether the header row appears; the up/down control also needs a
    // non-null insert state.
    val (insertState, item) = state

    BackHandler { viewModel.back() }

    Column(
        Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (item != null) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A resource id of zero or less means there is no label, so stringResource is not
                // called.
                if (item.string > 0) {
                    Text(
                        stringResource(item.string),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
                SquareButton(R.drawable.help, onClick = { viewModel.toggleHelp() })
            }
            if (insertState != null) {
                val vmi = viewModel.getInterface()
                SlurInsertInternal(item, vmi as InsertInterface<InsertModel>)
            }
        }
    }
}

@Composable
private fun SlurInsertInternal(
    item: InsertItem,
    ii: InsertInterface<InsertModel>
) {
    // A null IS_UP value on the item shows as up (true). Toggling writes through the interface,
    // not to the item.
    UpDownRow(
        item.getParam(EventParam.IS_UP) as Boolean? ?: true,
        { b -> ii.setParam(EventParam.IS_UP, b) }, Modifier.padding(10.dp)
    )
}
