/*
 * Shows the available instruments on the left and the chosen ones on the right, half the width
 * each. Every change builds a new list and hands it whole to setInstruments, so this view keeps no
 * list of its own and redraws from the selected list it is given. Picking from the list appends at
 * the end, the up arrow moves an entry one place up, and delete removes it by position.
 */
package org.pelvidex.ui.create.compose.compact

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.InstrumentGroup
import org.pelvidex.ui.R
import org.pelvidex.ui.create.compose.WizardFrame
import org.pelvidex.ui.create.viewmodel.CreateInterface
import org.pelvidex.ui.util.InstrumentList
import org.pelvidex.ui.util.LabelText
import org.pelvidex.ui.util.SquareButton

/**
 * The wizard's last page: instruments picked from the list are added below the chosen ones, which
 * can be moved up or removed. A score needs at least one.
 */
@Composable
fun CreateInstruments(
    available: List<InstrumentGroup>,
    selected: List<Instrument>,
    onOk: () -> Unit,
    onCancel: () -> Unit,
    iface: CreateInterface
) {
    // Next does nothing while the list is empty, so a score is only created with at least one
    // instrument.
    WizardFrame(R.string.create_score_instruments, { if (selected.isNotEmpty()) onOk() }, onCancel) {
        Row {
            InstrumentList(Modifier.weight(1f).fillMaxHeight(), available) { iface.setInstruments(selected + it) }
            Column(Modifier.weight(1f)) {
                LabelText(R.string.selected_instruments)
                LazyColumn {
                    itemsIndexed(selected) { index, instrument ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(instrument.label, Modifier.weight(1f))
                            // The first row has no up button, as there is nothing above it.
                            if (index > 0) {
                                SquareButton(R.drawable.up, tag = "up$index") {
                                    // removeAt returns the instrument it takes out, which goes
                                    // back one place up: for [A, B, C] and index 2 the list
                                    // becomes [A, C, B].
                                    iface.setInstruments(selected.toMutableList().apply { add(index - 1, removeAt(index)) })
                                }
                            }
                            SquareButton(R.drawable.delete, tag = "delete$index") {
                                // Filtering by index rather than by value removes only this row,
                                // even when the same instrument was chosen twice.
                                iface.setInstruments(selected.filterIndexed { i, _ -> i != index })
                            }
                        }
                    }
                }
            }
        }
    }
}
