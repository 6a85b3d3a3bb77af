package org.pelvidex.ui.main.utility.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.pelvidex.ascore2.features.ui.model.LayoutID
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.main.utility.viewmodel.UtilityInterface
import org.pelvidex.ui.main.utility.viewmodel.UtilityModel
import org.pelvidex.ui.main.utility.viewmodel.UtilityViewModel
import org.pelvidex.ui.util.ButtonState
import org.pelvidex.ui.util.SquareButton

/**
 * The bar under the score, shown whether or not the panel is: it shows or hides the panel, and
 * holds the voice, panel, undo/redo, clear, zoom and delete buttons.
 */
@Composable
fun UtilityRow(showPanel: Boolean, togglePanel: () -> Unit) {
    VMView(UtilityViewModel::class) { model, ui, _ ->
        UtilityRowInternal(model, ui, showPanel, togglePanel)
    }
}

@Composable
private fun UtilityRowInternal(model: UtilityModel, ui: UtilityInterface, showPanel: Boolean, togglePanel: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface).horizontalScroll(rememberScrollState()),
        Arrangement.SpaceEvenly,
        Alignment.CenterVertically
    ) {
        SquareButton(if (showPanel) R.drawable.expand_more else R.drawable.expand_less, tag = "TogglePanel") { togglePanel() }
        SquareButton(if (model.voice == 1) R.drawable.voice1 else R.drawable.voice2, tag = "Voice") { ui.toggleVoice() }
        // Shows where a tap goes: to the insert items from the keyboard, back from them.
        SquareButton(
            if (model.panelLayout == LayoutID.KEYBOARD || model.panelLayout == LayoutID.PERCUSSION) R.drawable.input
            else R.drawable.keyboard_icon, tag = "PanelLayout"
        ) { ui.togglePanelLayout() }
        SquareButton(R.drawable.undo, tag = "Undo") { ui.undo() }
        SquareButton(R.drawable.redo, tag = "Redo") { ui.redo() }
        SquareButton(R.drawable.cross, tag = "ClearSelection") { ui.clearSelection() }
        SquareButton(R.drawable.zoom_in, tag = "ZoomIn") { ui.zoomIn() }
        SquareButton(R.drawable.zoom_out, tag = "ZoomOut") { ui.zoomOut() }
        // Selected while each tap deletes the item tapped (a long press switches that on and off).
        SquareButton(
            R.drawable.delete,
            state = if (model.uiState == UIState.Delete || model.uiState is UIState.InsertDelete) ButtonState.SELECTED else ButtonState.NONE,
            onLongPress = { ui.deleteLongPress() },
            tag = "Delete"
        ) { ui.deletePress() }
    }
}
