/*
 * Builds a selection panel with a search box above a paged grid of image items, plus a next-page
 * button when the model allows it. The parameterless overload gets the model and interface from
 * VMView and hands them to the stateless overload. On first composition the window size class is
 * turned into a GroupSize and sent through the interface. The grid's height and column count
 * follow model.rows, and taps and page changes go back through the interface.
 */
package org.pelvidex.ui.insert.choose.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.choose.viewmodel.GroupSize
import org.pelvidex.ui.insert.choose.viewmodel.InsertChooseInterface
import org.pelvidex.ui.insert.choose.viewmodel.InsertChooseModel
import org.pelvidex.ui.insert.choose.viewmodel.InsertChooseViewModel
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.main.window.compact
import org.pelvidex.ui.main.window.medium
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.ThemeBox
import unnamed.GridSelection

@Composable
fun InsertChoosePanel() {
    VMView(InsertChooseViewModel::class.java) { model, ivi, _ ->
        InsertChoosePanel(model, ivi)
    }
}

@Composable
fun InsertChoosePanel(model: InsertChooseModel, iface: InsertChooseInterface) {
    val wsc = LocalWindowSizeClass.current
    // Keyed on Unit, this runs once each time the panel enters composition, so a later window
    // resize does not send a new group size.
    LaunchedEffect(Unit) {
            // Compact is checked first, then medium, and every other size class falls through to
            // EXPANDED.
            iface.setGroupSize(if (wsc.compact()) GroupSize.COMPACT else if (medium(wsc))
                GroupSize.MEDIUM else GroupSize.EXPANDED)
    }
    ThemeBox(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(1.dp, MaterialTheme.colorScheme.onSurface)
    ) {
        Column(modifier = Modifier
            .fillMaxWidth(),

        ) {
            SearchBox(model, iface)
            // Each grid row gets 1.75 blocks of height, so two rows make the row 3.5 blocks tall.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(block(1.75f) * model.rows),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted box takes whatever width the next-page button leaves, so the grid
                // stays centred whether or not the button is shown.
                Box(modifier = Modifier.weight(1f))
                {
                    SelectionGrid(model, iface, Modifier.align(Alignment.Center))
                }
                if (model.showNext) {
                    NextPage(iface)
                }
            }
        }
    }
}

@Composable
private fun NextPage(iface: InsertChooseInterface, modifier: Modifier = Modifier) {
    SquareButton(
        resource = R.drawable.last_page,
        modifier = modifier,
        size = block(1.25f),
        onClick = {
            iface.nextPage()
        }
    )
}

@Composable
private fun SelectionGrid(model: InsertChooseModel, iface: InsertChooseInterface, modifier: Modifier = Modifier) {
    // Writing model.items into this state on each recomposition changes the AnimatedContent target
    // only when the list differs, which is what starts a page transition.
    val items = remember{ mutableStateOf(model.items)}
    items.value = model.items

    // New content slides in from the right edge while the old slides out to the left and fades
    // over 500 ms, and clip = false lets both draw outside the bounds while the size animates.
    AnimatedContent(
            targetState = items.value,
            modifier = modifier,
            transitionSpec = {
                (slideInHorizontally(
                    initialOffsetX = { fullWidth -> fullWidth }
                ) with slideOutHorizontally(
                    targetOffsetX = { fullWidth -> -fullWidth }
                ).plus(fadeOut(tween(500)))).using(
                    SizeTransform(clip = false)
                )
            }) {
        // Columns come from integer division, so 10 items in 3 rows give 3 columns. A selected
        // index is looked up in the list this content was built from, which is not always the
        // model's current list.
        GridSelection(
            images = it.map { item -> item.drawable },
            rows = model.rows,
            columns =  it.size / model.rows,
            onSelect = { selection ->
                iface.select(it[selection])
            }, size = block(1.15f),
            tag = { selection ->
                it[selection].helpTag
            })
    }
}
