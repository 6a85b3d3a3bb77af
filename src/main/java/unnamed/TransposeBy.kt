/*
 * Shows a Compose editor where the user picks a transpose amount and an accidental for an insert
 * item and then confirms it. TransposeBy gets TransposeViewModel from Koin and may reset it once
 * when first composed. It collects the combined insert state and sends system back presses to the
 * model. It draws a header with the item's title and a help toggle. The editor row appears only
 * when both the item and the insert model are present, and it reads and writes parameters through
 * the TransposeInterface from the model.
 */
package unnamed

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
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.EventParam
import org.koin.androidx.compose.getViewModel
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.input.compose.selectors.AccidentalSpinner
import org.pelvidex.ui.insert.items.transposeby.viewmodel.TransposeInterface
import org.pelvidex.ui.insert.items.transposeby.viewmodel.TransposeViewModel
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.NumberSelector
import org.pelvidex.ui.util.SquareButton

@Composable
fun TransposeBy() {
    val model = getViewModel<TransposeViewModel>()
    // Because LaunchedEffect is keyed on Unit, reset runs once each time this call enters
    // composition, not on every recomposition.
    if (model.resetOnLoad) {
        LaunchedEffect(Unit) {
            model.reset()
        }
    }
    // Until insertState emits, both parts of the initial state are null, so only the empty column
    // is drawn.
    val (insertModel, item) = model.insertState.collectAsState(InsertCombinedState(null, null)).value
    BackHandler { model.back() }
    Column(Modifier.fillMaxWidth()) {
        if (item != null) {
            // Header: item title and help button
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A non-positive id is treated as having no title, so the header then shows only
                // the help button.
                if (item.string > 0) {
                    Text(
                        stringResource(item.string),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
                SquareButton(
                    R.drawable.help,
                    onClick = { model.toggleHelp() }
                )
            }
            // When the item is present but the insert model is still null, only the header is
            // shown.
            if (insertModel != null) {
                TransposeByInternal(item, model.getInterface())
            }
        }
    }
}

@Composable
private fun TransposeByInternal(item: InsertItem, ti: TransposeInterface) {
    Box(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The amount is limited to -7..7. A missing parameter shows 0, and choosing 3 calls
            // setParam(AMOUNT, 3).
            NumberSelector(
                -7, 7,
                item.getParam(EventParam.AMOUNT) ?: 0,
                { ti.setParam(EventParam.AMOUNT, it) }
            )
            Gap(block())
            // SHARP is only the shown default when the parameter is unset. It is not written back
            // until the user picks a value.
            AccidentalSpinner(
                item.getParam(EventParam.ACCIDENTAL) ?: Accidental.SHARP,
                listOf(Accidental.SHARP, Accidental.FLAT),
                { ti.setParam(EventParam.ACCIDENTAL, it) },
            )
            Gap(0.5f)
            // Confirms the chosen parameters through the interface's go().
            SquareButton(
                R.drawable.tick,
                onClick = { ti.go() },
                tag = "GoButton"
            )
        }
    }
}
