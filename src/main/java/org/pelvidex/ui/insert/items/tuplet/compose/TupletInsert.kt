/*
 * Builds the tuplet insert panel. It gets a view model from Koin for the current view model store
 * owner and collects its combined state. It shows a header with the item's title and a help
 * button, and, once the model is also known, a numerator selector and a hidden toggle. Controls
 * write through setParam on the view model's interface, and the new values come back through
 * insertState, which recomposes the panel. Back presses are routed to the view model.
 */
package org.pelvidex.ui.insert.items.tuplet.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry

import com.pelvidex.kscore.engine.types.EventParam

import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.core.context.GlobalContext

import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.R
import org.pelvidex.ui.insert.common.constants.panelHeight
import org.pelvidex.ui.insert.items.tuplet.model.TupletInsertModel
import org.pelvidex.ui.insert.items.tuplet.viewmodel.TupletInsertInterface
import org.pelvidex.ui.insert.items.tuplet.viewmodel.TupletInsertViewModel
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.util.NumberSelector
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.ToggleButton

@Composable
fun TupletInsert() {
    // Fails with IllegalStateException and this message when composed outside any owner, since the
    // view model needs a store to live in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras = defaultExtras(viewModelStoreOwner)
    val rootScope = GlobalContext.get().scopeRegistry.rootScope
    // Navigation arguments, when present, take precedence over the default extras
    val navExtras = (viewModelStoreOwner as? NavBackStackEntry)?.arguments?.toExtras(viewModelStoreOwner)
    // Resolving against the owner's viewModelStore returns the same instance on every
    // recomposition while that store lives, with the root Koin scope as the scope.
    val viewModel: TupletInsertViewModel = resolveViewModel(
        TupletInsertViewModel::class, viewModelStoreOwner.viewModelStore, null,
        navExtras ?: extras, null, rootScope, null
    )
    // LaunchedEffect keyed on Unit runs reset once when this branch enters composition, not on
    // each recomposition.
    if (viewModel.resetOnLoad) {
        LaunchedEffect(Unit) {
            viewModel.reset()
        }
    }
    // Starting with both parts null means only an empty column shows until the flow emits.
    val bothState by viewModel.insertState.collectAsState(InsertCombinedState(null, null))
    // The destructuring order is model first, then item.
    val (itemModel, item) = bothState
    // Intercepts system back for as long as this panel is composed.
    BackHandler {
        viewModel.back()
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Without an item nothing is drawn, while the model is checked separately, so the header
        // can appear before the controls.
        item?.let {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A zero or negative resource id means no title, so the lookup is skipped.
                if (item.string > 0) {
                    Text(
                        stringResource(item.string),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }

                SquareButton(
                    R.drawable.help,
                    onClick = { viewModel.toggleHelp() }
                )
            }
            itemModel?.let {
                val tii = viewModel.getInterface()
                TupletInsertInternal(model = it, item, tii)
            }
        }
    }
}

@Composable
private fun TupletInsertInternal(model: TupletInsertModel, item: InsertItem, tii : TupletInsertInterface) {

    // The control area takes half of the shared panel height.
    val maxHeight: Dp = panelHeight / 2
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(maxHeight)
            .padding(10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier, horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // When no numerator is set yet, the selector shows 3, bounded by the model's min and
            // max.
            NumberSelector(
                model.minNumerator, model.maxNumerator,
                item.getParam<Int>(EventParam.NUMERATOR) ?: 3, { numerator ->
                    tii.setParam(EventParam.NUMERATOR, numerator)
                }, editable = false)
            ToggleButton(
                drawable = R.drawable.hidden,
                selected = item.getParam<Boolean>(EventParam.HIDDEN) ?: false,
                {
                    // The value is re-read from the item at click time and inverted, so an absent
                    // flag counts as false and the click sends true.
                    tii.setParam(
                        EventParam.HIDDEN,
                        !(item.getParam<Boolean>(EventParam.HIDDEN) ?: false)
                    )
                },
                tag = "HiddenToggle"
            )
        }
    }
}
