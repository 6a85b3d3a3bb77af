package org.pelvidex.ui.main.panel.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ascore2.features.ui.model.LayoutID

/**
 * The panel shown for each layout id: the keyboard, the percussion pads, the insert chooser or an
 * insert item's panel, each in a themed box (PanelContent spells them out). Ids that are
 * no panel show an empty box.
 */
val panelLayouts: Map<LayoutID, @Composable () -> Unit> =
    LayoutID.values().associateWith { id -> @Composable { PanelContent.panelFor(id) } }
