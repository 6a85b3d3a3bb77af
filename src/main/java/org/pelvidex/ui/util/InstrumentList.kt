/*
 * Renders instrument groups as a bordered scrolling list whose headers open and close to show
 * their instruments, and reports a tapped instrument through select. Which groups are open is kept
 * in a map keyed by group position that survives recomposition. The selected instrument is drawn
 * with the surface and onSurface colors swapped.
 */
package org.pelvidex.ui.util

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.InstrumentGroup

@Composable
fun InstrumentList(
    modifier: Modifier,
    instrumentGroups: List<InstrumentGroup>,
    selected: Instrument? = null,
    select: (Instrument) -> Unit
) {
    // Every group starts collapsed. The map is remembered without a key, so its entries follow
    // positions in the first list. Groups added later have no entry, and the `?: false` and `==
    // true` checks treat them as collapsed.
    var expandedMap: Map<Int, Boolean> by remember { mutableStateOf(instrumentGroups.indices.map { it to false }.toMap()) }
    val items = instrumentGroups.withIndex().toList()

    LazyColumn(
        modifier = modifier
            .padding(5.dp)
            .border(1.dp, MaterialTheme.colorScheme.onSurface)
    ) {
        items(items) { (index, instrumentGroup) ->
            Column(modifier = Modifier.padding(horizontal = 5.dp), horizontalAlignment = Alignment.Start) {
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.clickable {
                    // Flips one group; a missing entry counts as false, so the first tap on group
                    // 2 stores 2 to true. Assigning a new map to the state triggers recomposition.
                    expandedMap = expandedMap.plus(index to !(expandedMap[index] ?: false))
                }) {
                    Text("+", fontSize = 20.sp)
                    Gap(5.dp)
                    Text(instrumentGroup.name, fontSize = 17.sp)
                }
                if (expandedMap[index] == true) {
                    instrumentGroup.instruments.forEach { currentInstrument ->

                        val backgroundColor = if (currentInstrument == selected) {
                            MaterialTheme.colorScheme.onSurface
                        } else MaterialTheme.colorScheme.surface

                        // The offset moves the drawn item 20dp right without changing its measured
                        // size. Because clickable comes after padding, taps register only on the
                        // inner text area.
                        val itemModifier = Modifier
                            .offset(x = 20.dp)
                            .background(backgroundColor)
                            .padding(5.dp)
                            .clickable { select(currentInstrument) }

                        // The text uses the opposite color of backgroundColor so the selected row
                        // stays readable.
                        val textColor = if (currentInstrument == selected) {
                            MaterialTheme.colorScheme.surface
                        } else MaterialTheme.colorScheme.onSurface

                        Text(
                            currentInstrument.name,
                            modifier = itemModifier,
                            color = textColor,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }
}
