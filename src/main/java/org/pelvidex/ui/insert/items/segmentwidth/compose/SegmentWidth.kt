/*
 * Renders the segment-width entry screen. The public composable gets its view model from Koin, may
 * reset it once, and collects the combined insert state. It then draws a title row with a help
 * button for the item and, when a model is also present, a number selector with a clear button.
 * Both controls act through the view model's interface. Back presses go to the view model's back()
 * instead of default handling.
 */
package org.pelvidex.ui.insert.items.segmentwidth.compose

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
import org.koin.androidx.compose.koinViewModel
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.items.segmentwidth.model.SegmentWidthModel
import org.pelvidex.ui.insert.items.segmentwidth.viewmodel.SegmentWidthInterface
import org.pelvidex.ui.insert.items.segmentwidth.viewmodel.SegmentWidthViewModel
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.util.NumberSelector
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.Gap

@Composable
fun SegmentWidth() {
    val vm: SegmentWidthViewModel = koinViewModel()
    if (vm.resetOnLoad) {
        // Keyed on Unit, so reset() runs once when this effect enters composition, not on each
        // recomposition; the effect only exists if resetOnLoad is true at that composition.
        LaunchedEffect(Unit) { vm.reset() }
    }
    // The initial state has both parts null, so nothing inside the column is drawn until the flow
    // emits a non-null item.
    val (model, item) = vm.insertState.collectAsState(InsertCombinedState(null, null)).value
    BackHandler {
        vm.back()
    }
    Column(
        Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        item?.apply {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A resource id of zero or less means no title, so the text is skipped while the
                // help button still shows.
                if (string > 0) {
                    Text(text = stringResource(id = string), color = MaterialTheme.colorScheme.onSurface)
                }
                SquareButton(R.drawable.help) { vm.toggleHelp() }
            }
            // Nested inside the item block, so the selector appears only when both item and model
            // are non-null.
            model?.apply {
                val swi = vm.getInterface()
                SegmentWidthInternal(this, swi)
            }
        }
    }
}

@Composable
private fun SegmentWidthInternal(model: SegmentWidthModel, swi: SegmentWidthInterface) {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(10.dp), contentAlignment = Alignment.TopStart
    ) {
        Row(Modifier.align(Alignment.CenterStart), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Each value picked in the selector, bounded by the model's min and max, is forwarded
            // to setSegmentWidth.
            NumberSelector(
                model.min,
                model.max,
                model.current,
                { swi.setSegmentWidth(it) },
                25
            )

            // Spacing of block() separates the selector from the clear button, which calls
            // clearSegmentWidth on the same interface.
            Gap(block())
            // Framework drawable resource id
            SquareButton(android.R.drawable.ic_menu_close_clear_cancel, tag = "ClearButton") { swi.clearSegmentWidth() }
        }
    }

}
