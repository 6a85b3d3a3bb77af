/*
 * Shows the editor for inserting a time signature and sends each edit back to the shared insert
 * view model. The view model's insertState supplies a pair of UI state and the item being edited.
 * The header row and the editing row only draw once those values are present. The editing row
 * builds a TimeSignature from the item's params. Selector changes and the hidden toggle are
 * written back through the view model's insert interface.
 */
package org.pelvidex.ui.insert.items.timesignature.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.EventType
import org.koin.androidx.compose.getViewModel
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.common.viewmodel.DefaultInsertViewModel
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.insert.model.InsertInterface
import org.pelvidex.ui.insert.model.InsertModel
import org.pelvidex.ui.util.ButtonState
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.TimeSignatureSelector

@Composable
fun TimeSignatureInsert() {
    val viewModel: InsertViewModel<*, *> = getViewModel<DefaultInsertViewModel>()

    // The flag is read when composing, and LaunchedEffect(Unit) runs the reset once per entry into
    // composition, not on every recomposition.
    if (viewModel.resetOnLoad) {
        LaunchedEffect(Unit) {
            viewModel.reset()
        }
    }

    // The default of two nulls means the first frame shows only an empty Column until insertState
    // emits.
    val (uiState, item) = viewModel.insertState.collectAsState(InsertCombinedState(null, null)).value

    // Claims the system back press and sends it to the view model rather than letting it leave the
    // screen.
    BackHandler {
        viewModel.back()
    }

    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        item?.let {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only a positive resource id is looked up, so an item with 0 shows the help
                // button without a title.
                if (it.string > 0) {
                    Text(
                        text = stringResource(it.string),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
                SquareButton(R.drawable.help) {
                    viewModel.toggleHelp()
                }
            }

            // The editing row needs both the item and a non-null UI state, though only the item is
            // passed on.
            uiState?.let {
                TimeSignatureInsertInternal(item, viewModel.getInterface() as InsertInterface<InsertModel>)
            }
        }
    }
}

@Composable
private fun TimeSignatureInsertInternal(
    item: InsertItem, ii: InsertInterface<InsertModel>
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The selector is seeded from the current item params, and each choice is turned into an
        // event whose params replace the item's.
        TimeSignatureSelector(
            TimeSignature.fromParams(item.params),
            {
                ii.updateParams(it.toEvent().params)
            }
        )

        val hidden = item.eventType == EventType.HIDDEN_TIME_SIGNATURE
        Gap(0.5f)

        SquareButton(
            R.drawable.hidden,
            state = ButtonState.selected(hidden),
            modifier = Modifier.size(block())
        )
        {
            // Flips between the two event types, so TIME_SIGNATURE becomes HIDDEN_TIME_SIGNATURE
            // and back, while the params stay unchanged.
            ii.setEventType(if (hidden) EventType.TIME_SIGNATURE else EventType.HIDDEN_TIME_SIGNATURE)
        }
    }
}
