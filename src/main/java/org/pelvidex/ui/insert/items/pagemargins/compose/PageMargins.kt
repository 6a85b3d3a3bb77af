/*
 * Renders a page-margins editor from a view model resolved through Koin. PageMargins collects the
 * view model's combined insert state and shows a title row with a help toggle once the data half
 * is present. It then hands the model half to PageMarginsInternal, which lays out one MarginRow
 * per side plus a clear button. Every edit and every clear goes through the PageMarginsInterface
 * obtained from the view model, never through the model object itself.
 */
package org.pelvidex.ui.insert.items.pagemargins.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.getViewModel
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.items.pagemargins.model.MarginDescriptor
import org.pelvidex.ui.insert.items.pagemargins.model.PageMarginsModel
import org.pelvidex.ui.insert.items.pagemargins.viewmodel.PageMarginsInterface
import org.pelvidex.ui.insert.items.pagemargins.viewmodel.PageMarginsViewModel
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.NumberSelector
import org.pelvidex.ui.util.SquareButton

@Composable
fun PageMargins() {
    val viewModel = getViewModel<PageMarginsViewModel>()
    // The reset runs in a LaunchedEffect keyed on Unit, so it fires once when this branch enters
    // composition rather than on every recomposition.
    if (viewModel.resetOnLoad) {
        LaunchedEffect(Unit) {
            viewModel.reset()
        }
    }

    // The initial value has both halves null, so the column stays empty until the flow emits a
    // state with data.
    val modelState = viewModel.insertState.collectAsState(InsertCombinedState(null, null))
    val (model, data) = modelState.value

    BackHandler(onBack = { viewModel.back() })

    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        data?.let {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A string id of zero or less is treated as no title, and only the help button is
                // shown.
                if (data.string > 0) {
                    Text(text = stringResource(data.string), color = MaterialTheme.colorScheme.onSurface)
                }

                SquareButton(
                    org.pelvidex.ui.R.drawable.help,
                    onClick = { viewModel.toggleHelp() }
                )
            }
            model?.let {
                // Both casts assume this view model always supplies a PageMarginsModel and a
                // PageMarginsInterface; any other type throws ClassCastException here.
                PageMarginsInternal(
                    model = it as PageMarginsModel,
                    pmi = viewModel.getInterface() as PageMarginsInterface
                )
            }
        }
    }
}

@Composable
private fun PageMarginsInternal(model: PageMarginsModel, pmi: PageMarginsInterface) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows appear in left, right, top, bottom order, and each reads its bounds and step
            // from the same shared model.
            MarginRow(model.left, model, pmi)
            MarginRow(model.right, model, pmi)
            MarginRow(model.top, model, pmi)
            MarginRow(model.bottom, model, pmi)
        }
        Gap(0.5f)
        // The row's bottom alignment lines this button up with the last margin row.
        SquareButton(
            org.pelvidex.ui.R.drawable.cross,
            size = 25.dp,
            onClick = { pmi.clear() }
        )
    }
}

@Composable
private fun MarginRow(
    descriptor: MarginDescriptor,
    model: PageMarginsModel,
    pmi: PageMarginsInterface,
    abbreviate: Boolean = false
) {
    // With abbreviate set, the label shrinks to its first character and its column narrows from
    // 2.5 to 1 block, so a label such as "Left" would show as "L".
    var string = stringResource(descriptor.textId)
    if (abbreviate) {
        string = string.take(1)
    }
    val width = if (abbreviate) 1f else 2.5f
    Row(verticalAlignment = Alignment.Top) {
        Text(
            text = string,
            modifier = Modifier
                .width(block(width))
        )
        Gap(block(0.5f))
        Box(
            modifier = Modifier
                .border(1.dp, MaterialTheme.colorScheme.onSurface),
            contentAlignment = Alignment.TopStart
        ) {
            // The selector is bounded by the model's min and max and moves by its step. Each
            // change is forwarded as setMargin(descriptor.param, value), and the same label, full
            // or abbreviated, serves as its content description.
            NumberSelector(
                min = model.min, max = model.max, current = descriptor.current,
                onChanged = { pmi.setMargin(descriptor.param, it) },
                step = model.step, contentDescription = { string }
            )
        }
    }
}
