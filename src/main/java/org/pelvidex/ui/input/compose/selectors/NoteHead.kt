/*
 * Shows a one-column image dropdown of note heads built from noteHeadIds, whose pairs link a
 * resource id to a NoteHeadType, and passes the chosen type to onSelect.
 */
package org.pelvidex.ui.input.compose.selectors

import androidx.compose.runtime.Composable
import com.pelvidex.kscore.engine.types.NoteHeadType
import org.pelvidex.ui.util.ImageGridDropdown
import org.pelvidex.ui.util.noteHeadIds

@Composable
fun NoteHeadSelector(type: NoteHeadType, onSelect:(NoteHeadType) -> Unit) {
    ImageGridDropdown(
        resIds = noteHeadIds.map { it.first },
        itemCount = noteHeadIds.size,
        columns = 1,
        selectedIndex = noteHeadIds.indexOfFirst { it.second == type },
        itemDescription = { "NoteHead ${noteHeadIds[it].second}" },
        onSelect = {
            onSelect(noteHeadIds[it].second)
        }
    )

}
