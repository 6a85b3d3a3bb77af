/*
 * Shows a toolbar of note-editing controls for the clipboard. VMView supplies the
 * ClipboardViewModel's interface, and a theme with surface and onSurface swapped wraps the
 * content. The content is a bordered row whose controls each forward to ClipboardInterface calls.
 */
package org.pelvidex.ui.clipboard.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.NoteHeadType
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.clipboard.viewmodel.ClipboardInterface
import org.pelvidex.ui.clipboard.viewmodel.ClipboardModel
import org.pelvidex.ui.clipboard.viewmodel.ClipboardViewModel
import org.pelvidex.ui.input.compose.selectors.NoteHeadSelector
import org.pelvidex.ui.theme.compose.AscoreTheme

@Composable
fun ClipboardExtraView() {
    VMView(ClipboardViewModel::class){ model, ci, _ ->
        // Surface and onSurface are swapped for this view
        AscoreTheme(
            MaterialTheme.colorScheme.copy(
                surface = MaterialTheme.colorScheme.onSurface,
                onSurface = MaterialTheme.colorScheme.surface
            )
        ) {
            ClipboardExtraViewInternal(ci)
        }
    }
}

@Composable
private fun ClipboardExtraViewInternal(
    ci: ClipboardInterface
) {
    // The background reads surface inside the swapped theme, so it paints the outer theme's
    // onSurface color.
    Row(
        modifier = Modifier
            .border(1.dp, Color.Black)
            .background(MaterialTheme.colorScheme.surface)
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The selector is given NoteHeadType.NORMAL, and any head it reports is forwarded to
        // ci.setNoteHead.
        NoteHeadSelector(NoteHeadType.NORMAL) { ci.setNoteHead(it) }
        Item(R.drawable.small, null, ci::toggleSmall)
        // Both callbacks call noteUp and differ only in the boolean passed; the down item below
        // follows the same pattern.
        Item(R.drawable.up, { ci.noteUp(true) }, { ci.noteUp(false) })
        Item(R.drawable.down, { ci.noteDown(true) }, { ci.noteDown(false) })
        Item(R.drawable.tie, null, ci::addTies)
        // This item alone passes a non-null action in both slots, and they are two different
        // calls: removeStems and setStems.
        Item(R.drawable.crotchet_up, ci::removeStems, ci::setStems)
    }
}
