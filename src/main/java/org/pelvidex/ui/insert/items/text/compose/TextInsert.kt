/*
 * Builds the Compose screen for inserting a text event of one of three kinds: tempo text,
 * expression text or rehearsal mark. TextInsert gets its view model from Koin and collects the
 * combined model and item state. It shows a title row with a help button, then picks a compact or
 * expanded layout from the window size class. Both layouts use the same pieces: a text field, a
 * grid for choosing the event type, and, for expression text only, an up/down toggle. Every edit
 * goes back through the InsertInterface, with setParam for the text and direction and setEventType
 * for the grid choice.
 */
package org.pelvidex.ui.insert.items.text.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.items.text.viewmodel.TextInsertViewModel
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.insert.model.InsertEvent
import org.pelvidex.ui.insert.model.InsertInterface
import org.pelvidex.ui.insert.model.InsertModel
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.main.window.compact
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.ToggleRow
import com.pelvidex.kscore.engine.types.EventParam.IS_UP
import com.pelvidex.kscore.engine.types.EventParam.TEXT
import com.pelvidex.kscore.engine.types.EventType.EXPRESSION_TEXT
import com.pelvidex.kscore.engine.types.EventType.REHEARSAL_MARK
import com.pelvidex.kscore.engine.types.EventType.TEMPO_TEXT
import unnamed.GridSelection

/**
 * Pairs each icon with its event type, and the list order sets the grid index in both directions:
 * tapping index 1 sets EXPRESSION_TEXT, and an item of that type shows index 1 as selected.
 */
private val ids = listOf(
    R.drawable.text to TEMPO_TEXT,
    R.drawable.italic to EXPRESSION_TEXT,
    R.drawable.rehearsal_mark to REHEARSAL_MARK
)

@Composable
fun TextInsert() {
    val vm = koinViewModel<TextInsertViewModel>()
    // LaunchedEffect(Unit) runs reset once when this composable enters composition, not
    // on every recomposition.
    if (vm.resetOnLoad) {
        LaunchedEffect(Unit) { vm.reset() }
    }
    // The initial state holds a null model and a null item, so the column stays empty until the
    // view model emits.
    val combined by vm.insertState.collectAsState(InsertCombinedState(null, null))

    val (model, item) = combined

    BackHandler {
        vm.back()
    }

    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header and the editor appear only when an item exists, and the editor also needs a
        // model.
        item?.let {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 5.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // A string resource id of 0 or less means the item has no title, so only the help
                // button is shown.
                if (it.string > 0) {
                    Text(stringResource(it.string), color = MaterialTheme.colorScheme.onSurface)
                }
                SquareButton(R.drawable.help) {
                    vm.getInterface()?.processInsertEvent(InsertEvent.InsertHelp)
                }
            }

            if (model != null) {
                TextInsertInternal(it, vm.getInterface())
            }
        }

    }
}

@Composable
private fun TextInsertInternal(
    item: InsertItem,
    ii: InsertInterface<InsertModel>
) {
    // A compact window stacks the text field above the controls, and any other size puts them all
    // in one row.
    if (LocalWindowSizeClass.current.compact()) {
        TextInsertCompact(item, ii)
    } else {
        TextInsertExpanded(item, ii)
    }
}

@Composable
private fun TextInsertCompact(item: InsertItem, ii: InsertInterface<InsertModel>) {
    Column(
        Modifier.padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Insert(item, ii)
        Gap(0.5f)
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Select(item, ii)
            // Only expression text gets the direction toggle, and block() sets the gap before it.
            if (item.eventType == EXPRESSION_TEXT) {
                Gap(block())
                UpDown(item, ii)
            }
        }
    }
}

@Composable
private fun TextInsertExpanded(item: InsertItem, ii: InsertInterface<InsertModel>) {
    Row(
        Modifier.padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Insert(item, ii)
        Gap(0.5f)
        Select(item, ii)
        if (item.eventType == EXPRESSION_TEXT) {
            Gap(block())
            UpDown(item, ii)
        }
    }
}

@Composable
private fun Select(item: InsertItem, ii: InsertInterface<InsertModel>) {
    // Passes the icons, 1 and ids.size to GridSelection, and each cell's tag is its event type's
    // toString. If the item's type is not in ids, indexOfFirst returns -1 for the selection.
    GridSelection(
        ids.map { it.first },
        1,
        ids.size,
        tag = { ids[it].second.toString() },
        selected = {
            ids.indexOfFirst { it.second == item.eventType }
        },
        onSelect = {
            ii.setEventType(ids[it].second)
        }
    )
}

@Composable
private fun Insert(item: InsertItem, ii: InsertInterface<InsertModel>) {
    // The local text state is keyed on the event type, so switching type reloads it from the
    // item's TEXT param. Within one type it keeps what the user typed, and a missing or null param
    // gives an empty field.
    val text = remember(item.eventType) { mutableStateOf(item.getParam(TEXT) as String? ?: "") }
    // Each keystroke updates the local state first, so the field shows the new text at once, and
    // then pushes the same string to the interface as TEXT.
    OutlinedTextField(
        text.value, { text.value = it; ii.setParam(TEXT, it) },
        modifier = Modifier.size(width = block(7), height = block(2)).testTag("MainText"),
        colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colorScheme.surface,
            containerColor = MaterialTheme.colorScheme.onSurface,
            cursorColor = MaterialTheme.colorScheme.surface
        )
    )
}

@Composable
private fun UpDown(item: InsertItem, ii: InsertInterface<InsertModel>) {
    Box(modifier = Modifier.testTag("UpDown"), contentAlignment = Alignment.TopStart) {
        // A missing or false IS_UP counts as down and selects index 1. Choosing index 0 stores
        // IS_UP = true, and choosing index 1 stores false.
        val down = item.getParam<Boolean>(IS_UP) != true
        ToggleRow(
            listOf(R.drawable.up, R.drawable.down),
            onChanged = { ii.setParam(IS_UP, it == 0) },
            selected = if (down) 1 else 0,
            toggleStringId = { it.toString() }
        )
    }
}
