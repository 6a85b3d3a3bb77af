/*
 * Renders a percussion input panel: the shared note-input button column, with a grid below it
 * holding one abbreviated button for each percussion instrument in the input model. A tap on an
 * instrument button sends that instrument's MIDI id to the input interface. A long press opens a
 * popup with the full name instead, and while that popup shows, the next tap only closes it. The
 * public entry takes its model and interface from the view model wrapper, while the internal
 * composable takes them as parameters so the preview can pass a stub and made-up instruments.
 */
package org.pelvidex.ui.input.compose.percussion

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.pelvidex.kscore.api.NoteInputDescriptor
import com.pelvidex.kscore.api.PercussionDescr
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.log.ksLogt
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.common.block
import org.pelvidex.ui.common.Gap
import org.pelvidex.ui.input.compose.keyboard.NoteInputButtonsColumn
import org.pelvidex.ui.input.model.InputModel
import org.pelvidex.ui.input.viewmodel.InputInterface
import org.pelvidex.ui.input.viewmodel.InputViewModel
import org.pelvidex.ui.stubs.StubInputInterface
import org.pelvidex.ui.util.isCompact

@Composable
private fun PercussionButtons(maxPerRow: Int, model: InputModel, ii: InputInterface)
{
    val instruments = model.percussionDescrs
    // The row count is size / maxPerRow + 1, so 11 instruments at 4 per row give 3 rows covering
    // indices 0 to 11.
    for (i in 0 until instruments.size / maxPerRow + 1) {
        Gap(0.3f)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top) {
            for (j in 0 until maxPerRow) {
                // Slots past the end of the list in the last row are skipped rather than drawn.
                val descr = instruments.getOrNull(i * maxPerRow + j) ?: continue
                InstrumentButton(descr, ii)
            }
        }
    }
}

@Composable
fun PercussionInputPanel()
{
    VMView(InputViewModel::class.java) { model, ii, _ ->
        PercussionInputPanelInternal(model, ii)
    }
}

@Composable
private fun PercussionInputPanelInternal(model: InputModel, ii: InputInterface) {
    ksLogt("Percussion panel ${model.percussionDescrs}")
    // Compact layouts fit 4 instrument buttons per row and wider ones fit 10, which pairs with the
    // narrower button width for wide layouts in getButtonWidth.
    val perRow = if (isCompact()) 4 else 10

    Column(Modifier.testTag("PercussionInputPanel").fillMaxWidth().wrapContentHeight()) {
        // The note buttons come first, so they sit above the instrument grid.
        NoteInputButtonsColumn(model, ii)
        PercussionButtons(perRow, model, ii)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun InstrumentButton(descr: PercussionDescr, ii: InputInterface) {
    val buttonModifier =
        Modifier
            .size(getButtonWidth(), block())
            .background(Color.Transparent, RoundedCornerShape(10))
            .border(
                width = 2.dp,
                color = MaterialTheme.colorScheme.onSurface
            )
    // The popup flag is remembered per button, so each instrument keeps its own popup state across
    // recompositions.
    val showPopup = remember {
        mutableStateOf(false)
    }
    val text = getAbbreviation(descr.name)
    Box(modifier = buttonModifier) {
        Text(
            text,
            modifier = Modifier
                .combinedClickable(
                    onClick = {
                        if (showPopup.value) {
                            showPopup.value = false
                        }
                            else {
                                ii.insertNote(descr.midiId, false)
                            }
                    },
                    onLongClick = {
                        showPopup.value = true
                    }
                )
                .fillMaxSize(),
            textAlign = TextAlign.Center,
        )
        // The popup closes through onDismissRequest or through a tap on the name text, and both
        // clear the same flag that the button's own tap checks.
        if (showPopup.value) {
            Popup(
                onDismissRequest = {
                    showPopup.value = false
                },
            ) {
                Text(
                    descr.name,
                    modifier = Modifier
                        .clickable {
                            showPopup.value = false
                        }
                        .background(MaterialTheme.colorScheme.onSurface)
                        .border(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.surface
                        )
                        .padding(5.dp),
                    color = MaterialTheme.colorScheme.surface
                )
            }
        }
    }
}

@Composable
private fun getButtonWidth() =
    if (isCompact()) block(2) else block(1.5)

// First character of each word, ignoring punctuation
private fun getAbbreviation(name: String) : String
{
    // Only letters, digits and whitespace survive, so "Hi-Hat" becomes "HiHat" and abbreviates to
    // a single "H".
    val filtered = name.filter { it.isLetterOrDigit() || it.isWhitespace() }
    ksLogt(filtered.split(" ").toString())
    val split = filtered.split(" ").toList()
    // Empty pieces from doubled spaces, or from a name that starts or ends with a space, become a
    // space character, so "Bass  Drum" yields "B D" and a name reduced to nothing yields one
    // space.
    val mapped: List<Char> = split.map { word -> word.firstOrNull() ?: ' ' }
    return mapped.joinToString("")
}

@Preview(widthDp = 320)
@Preview(widthDp = 640)
@Composable
private fun Preview()
{
    val descriptor = NoteInputDescriptor()
    val ii: InputInterface = StubInputInterface()
    val descrs =
        (0..10).map { i -> PercussionDescr(1, 41, true, "Perc$i") }
    // Every accidental value is handed to the model.
    val accidentals = Accidental.values().toList()
    PercussionInputPanelInternal(InputModel(descriptor, accidentals, descrs), ii)
}
