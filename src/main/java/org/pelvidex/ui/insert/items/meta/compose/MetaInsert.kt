/*
 * Builds the Compose screen for inserting a meta event. MetaInsert gets its view model through
 * Koin, may reset it, and collects the combined model and insert-item state. It sends the system
 * back action and the help button to the view model. Once both state parts are present,
 * MetaInsertInternal shows a type spinner, a text field and a font spinner. Each edit goes to
 * MetaInsertInterface, and the spinners read their shown values from the insertItem that is
 * emitted next.
 */
package org.pelvidex.ui.insert.items.meta.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.getViewModel
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.MetaType
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.R
import org.pelvidex.ui.common.Gap
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.items.meta.model.MetaInsertModel
import org.pelvidex.ui.insert.items.meta.viewmodel.MetaInsertInterface
import org.pelvidex.ui.insert.items.meta.viewmodel.MetaInsertViewModel
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.TextSpinner
import org.pelvidex.ui.util.nullIfEmpty
import org.pelvidex.ui.util.resourceId

@Composable
fun MetaInsert() {
    val viewModel = getViewModel<MetaInsertViewModel>()
    // Because the effect is keyed on Unit, reset runs once when this block enters composition, not
    // on every recomposition while resetOnLoad stays true.
    if (viewModel.resetOnLoad) {
        LaunchedEffect(Unit) {
            viewModel.reset()
        }
    }
    // The InsertCombinedState(null, null) initial value lets the first frame draw an empty column
    // before the flow emits, and the result is split into model and insertItem.
    val (model, insertItem) = viewModel.insertState.collectAsState(InsertCombinedState(null, null)).value
    BackHandler() {
        viewModel.back()
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        insertItem?.let {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title is drawn only when string is above zero, so a zero or negative value
                // shows no label and only the help button remains.
                if (insertItem.string > 0) {
                    Text(text = stringResource(insertItem.string), color = MaterialTheme.colorScheme.onSurface)
                }
                SquareButton(R.drawable.help) {
                    viewModel.toggleHelp()
                }
            }
            // Both casts throw ClassCastException if the view model supplies a different model or
            // interface type.
            model?.let { _ ->
                MetaInsertInternal(model as MetaInsertModel, insertItem, viewModel.getInterface() as MetaInsertInterface)
            }
        }
    }
}

@Composable
private fun MetaInsertInternal(
    model: MetaInsertModel,
    insertItem: InsertItem,
    insertInterface: MetaInsertInterface
) {
    // Keying on the eventType and params pair reloads text from the TEXT param, or "" when it is
    // absent, whenever either of them changes. While they stay equal, typed text survives
    // recomposition.
    var text by remember(insertItem.eventType to insertItem.params) {
        mutableStateOf(
            insertItem.getParam(EventParam.TEXT) as String? ?: ""
        )
    }
    Column() {
        Selection(insertItem, insertInterface)
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier
                .width(block(4.5f))
                .align(Alignment.CenterVertically)) {
                // The local text is set first so the keystroke shows at once, and then it is
                // forwarded through insertText.
                TextField(value = text,
                    modifier = Modifier
                        .wrapContentHeight()
                        .width(block(5))
                        .background(MaterialTheme.colorScheme.onSurface),

                    onValueChange = {
                        text = it
                        insertInterface.insertText(it)
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = MaterialTheme.colorScheme.surface,
                        containerColor = MaterialTheme.colorScheme.onSurface,
                        cursorColor = MaterialTheme.colorScheme.surface
                    )
                )
            }
            Gap(0.5f)
            FontSelection(model.fonts, insertItem, insertInterface)
        }
    }
}


@Composable
private fun Selection(insertItem: InsertItem, insertInterface: MetaInsertInterface) {
    // associate keeps insertion order, so a spinner index matches the same position in this map.
    // If two MetaTypes map to one event type, only the later label is kept.
    val eventTypes = MetaType.values()
        .associate { type -> type.toEventType() to stringResource(type.resourceId()) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(R.string.type) + ":", fontSize = 15.sp)
        Gap(0.5f)
        // If the current eventType has no entry, "Title" is shown. On selection, an index of 1
        // picks the second entry's event type, and an index outside the map falls back to
        // EventType.TITLE.
        TextSpinner(strings = eventTypes.values.toList(), selected = {
            eventTypes.get(
                insertItem.eventType
            )
                ?: "Title"
        }, onSelect = { index ->
            insertInterface.setEventType(
                eventTypes.toList()
                    .withIndex()
                    .firstOrNull { (i, _) -> i == index }
                    ?.value?.first
                    ?: EventType.TITLE
            )
        })
    }
}

@Composable
private fun FontSelection(
    fonts: List<String>,
    insertItem: InsertItem,
    insertInterface: MetaInsertInterface
) {
    Column() {
        Text(text = stringResource(id = R.string.font) + ":", fontSize = 15.sp)
        // "default" is shown when the FONT param is null or nullIfEmpty returns null. An index
        // outside fonts sets FONT to an empty string.
        TextSpinner(strings = fonts, selected = {
            (insertItem.getParam(EventParam.FONT) as String?)?.nullIfEmpty()
                ?: "default"
        }, onSelect = {
            insertInterface.setParam(
                EventParam.FONT, fonts.withIndex()
                    .firstOrNull { (i, _) -> i == it }?.value ?: ""
            )
        })
    }
}
