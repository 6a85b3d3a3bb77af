/*
 * Shows a bar-numbering picker: a header row with an optional title and a help button, then three
 * radio rows for no numbers, numbers on every system, or numbers every N bars. State comes from
 * the view model's insertState flow, and each choice goes back through the interface's setOption,
 * so the rows redraw from the updated model. The third row's value is an Int rather than an enum,
 * so it is selected whenever currentOption holds a number, and it also shows a number selector.
 */
package org.pelvidex.ui.insert.items.barnumbering.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.items.barnumbering.model.BarNumberingModel
import org.pelvidex.ui.insert.items.barnumbering.viewmodel.BarNumberingInterface
import org.pelvidex.ui.insert.items.barnumbering.viewmodel.BarNumberingViewModel
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.util.NumberSelector
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.Stoppable
import org.pelvidex.ui.util.Gap
import com.pelvidex.kscore.log.ksLogt
import com.pelvidex.kscore.engine.types.BarNumbering

@Composable
fun BarNumberingInsert() {
    // The view model is resolved through Koin for the current view model owner.
    val viewModel: BarNumberingViewModel = org.koin.androidx.compose.koinViewModel()

    if (viewModel.resetOnLoad) {
        // The Unit key runs reset once when this enters composition, not on every recomposition.
        LaunchedEffect(Unit) {
            viewModel.reset()
        }
    }

    // Until the flow emits, both the model and the insert item are null, so the Column stays
    // empty.
    val insertState by viewModel.insertState.collectAsState(initial = InsertCombinedState(null, null))
    val (model, insertItem) = insertState

    // While this is composed, back presses go to the view model instead of the default back
    // handling.
    BackHandler {
        viewModel.back()
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        insertItem?.let { insertItem ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A string id of 0 or less means there is no title, so only the help button shows.
                if (insertItem.string > 0) {
                    Text(stringResource(insertItem.string), color = MaterialTheme.colorScheme.onSurface)
                }
                SquareButton(
                    resource = R.drawable.help,
                    onClick = { viewModel.toggleHelp() })
            }
            // The options render only when both the insert item and the model are present.
            model?.let {
                BarNumberingInternal(it, viewModel.getInterface())
            }
        }
    }
}

@Composable
fun BarNumberingInternal(
    model: BarNumberingModel,
    iface: BarNumberingInterface
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OptionRow(R.string.no_bar_numbers, BarNumbering.NONE, model, iface)
        Gap(.3f)
        OptionRow(R.string.bars_system, BarNumbering.EVERY_SYSTEM, model, iface)
        Gap(.3f)
        // If currentOption is 6, the value is 6 and this row is selected. If it is NONE, the value
        // is 4, so the row is unselected but its selector starts at 4.
        OptionRow(R.string.bars_every_x, getNum(model), model, iface)
    }
}

@Composable
fun OptionRow(textId: Int, value: Any, model: BarNumberingModel, iface: BarNumberingInterface) {
    val string = stringResource(textId)
    // Equality is on Any, so an enum option never equals the Int value of the interval row.
    val selected = model.currentOption == value
    ksLogt("$selected ${model.currentOption} $value")
    Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        RadioButton(
            selected = selected,
            onClick = { iface.setOption(value) } ,
            modifier = Modifier.testTag(string),
            colors = RadioButtonDefaults.colors(selectedColor = MaterialTheme.colorScheme.onSurface))
        Text(stringResource(textId), modifier = Modifier.width(block(4)), fontSize = 15.sp)
        // Only the interval row gets a number selector, because only its value is an Int.
        if (value is Int) {
            Stoppable(selected) {
                ksLogt("here $value")
                // Each change calls setOption with the new Int, which both selects this row and
                // stores the interval.
                NumberSelector(1, 50, value, onChanged = {
                    iface.setOption(it)
                })
            }
        }
    }
}

// Current bar interval, or 4 when a fixed interval isn't selected
private fun getNum(model: BarNumberingModel): Int {
    return (model.currentOption as? Int) ?: 4
}
