/*
 * Renders the clipboard bar: ClipboardView gets a ClipboardInterface from VMView bound to
 * ClipboardViewModel, wraps the content in AscoreTheme with the surface and onSurface colours
 * swapped, and hands off to ClipboardViewInternal. That draws a bordered row of square icon
 * buttons, each forwarding a tap to one interface method.
 */
package org.pelvidex.ui.clipboard.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.clipboard.viewmodel.ClipboardInterface
import org.pelvidex.ui.clipboard.viewmodel.ClipboardModel
import org.pelvidex.ui.clipboard.viewmodel.ClipboardViewModel
import org.pelvidex.ui.common.block
import org.pelvidex.ui.theme.compose.AscoreTheme
import org.pelvidex.ui.util.SquareButton

@Composable
fun ClipboardView(modifier: Modifier) {
    // The model and the third lambda argument are unused; only the interface reaches the buttons.
    VMView(ClipboardViewModel::class, modifier) { _: ClipboardModel, vmInterface: ClipboardInterface, _ ->
        // Surface and on-surface colours are swapped for the clipboard bar
        AscoreTheme(
            MaterialTheme.colorScheme.copy(
                surface = MaterialTheme.colorScheme.onSurface,
                onSurface = MaterialTheme.colorScheme.surface
            )
        ) {
            ClipboardViewInternal(
                modifier = modifier, vmInterface
            )
        }
    }
}

@Composable
fun ClipboardViewInternal(
    modifier: Modifier,
    ci: ClipboardInterface
) {
    Row(
        modifier = modifier.border(1.dp, Color.Black).background(MaterialTheme.colorScheme.onSurface)
            .padding(2.dp)
    ) {
        // Call order sets the left-to-right button order.
        Item(R.drawable.cycle, cmd = { ci.cycle() })
        Item(R.drawable.left_arrow, cmd = { ci.selectionLeft() })
        Item(R.drawable.right_arrow, cmd = { ci.selectionRight() })
        Item(R.drawable.copy, cmd = { ci.copy() })
        Item(R.drawable.cut, cmd = { ci.cut() })
        Item(R.drawable.paste, cmd = { ci.paste() })
        Item(R.drawable.eraser, cmd = { ci.delete() })
    }
}

@Composable
fun Item(id: Int, longCmd: (() -> Unit)? = {}, cmd: () -> Unit) {
    // A null longCmd falls back to a no-op, as does the default, so long press does nothing here
    // because no caller in this bar passes one.
    SquareButton(id, onLongPress = longCmd ?: {}, size = block(), onClick = { cmd() })
}
