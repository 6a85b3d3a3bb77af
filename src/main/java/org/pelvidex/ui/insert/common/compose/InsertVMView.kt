/*
 * Shows one insert step driven by a view model. It gets the view model, resets it once if asked,
 * and collects its combined model/item state. It then draws a header row with the item's title and
 * a help button above caller-supplied content. Back presses go to the view model, and
 * DefaultInsertVMView fixes the generics to the default view model.
 */
package org.pelvidex.ui.insert.common.compose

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
import org.koin.androidx.compose.koinViewModel
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.R
import org.pelvidex.ui.insert.common.viewmodel.DefaultInsertViewModel
import org.pelvidex.ui.insert.model.DefaultInsertInterface
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.insert.model.InsertModel
import org.pelvidex.ui.util.SquareButton

@Composable
inline fun <reified M : org.pelvidex.ui.insert.model.InsertModel, I : org.pelvidex.ui.insert.model.InsertInterface<M>,
        reified VM : org.pelvidex.ui.insert.common.viewmodel.InsertViewModel<M, out I>> InsertVMView(
    vm: @Composable () -> VM = {
        koinViewModel<VM>()
    },
    contents: @Composable (M, org.pelvidex.ascore2.features.ui.model.InsertItem,
            I) -> Unit,
) {

    // The default vm lambda resolves the view model through Koin during composition.
    val myVM: VM = vm()

    if (myVM.resetOnLoad) {
        // LaunchedEffect keyed on Unit runs reset() once when this enters composition, not again
        // on recomposition.
        LaunchedEffect(Unit) {
            myVM.reset()
        }
    }

    // Both fields start null, so nothing below renders until the view model's flow emits a state
    // with an item.
    val (insertModel: M?, insertItem: org.pelvidex.ascore2.features.ui.model.InsertItem?) = myVM.insertState.collectAsState(
        InsertCombinedState(
            null,
            null
        )
    ).value

    // Intercepts system back while this is composed and leaves navigation to the view model's
    // back().
    BackHandler {
        myVM.back()
    }

    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        insertItem?.let {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A string id of 0 or below skips the title, so stringResource is never called
                // with that id.
                if (insertItem.string > 0) {
                    Text(
                        text = stringResource(id = insertItem.string),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }

                SquareButton(R.drawable.help, onClick = {

                    myVM.toggleHelp()
                })
            }

            // The content needs both values, so it appears only after the model and the item are
            // non-null.
            insertModel?.let {
                contents(
                    insertModel,
                    insertItem,
                    myVM.getInterface(),
                )
            }
        }
    }

}

@Composable
inline fun DefaultInsertVMView(
    contents: @Composable (InsertModel, InsertItem, DefaultInsertInterface) -> Unit,
) {
    InsertVMView<DefaultInsertViewModel.DefaultInsertModel,
            DefaultInsertInterface,
            DefaultInsertViewModel>(vm = { koinViewModel<DefaultInsertViewModel>() },
        contents = contents)
}
