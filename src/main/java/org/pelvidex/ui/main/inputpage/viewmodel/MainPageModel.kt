package org.pelvidex.ui.main.inputpage.viewmodel

import com.pelvidex.kscore.engine.types.EventAddress
import org.pelvidex.ui.base.viewmodel.VMModel

/**
 * What the main page shows around the score: the help page open, the part tabs, the scrolling
 * direction, the clipboard bars while a range is selected, and the magnifier over the item being
 * moved.
 */
data class MainPageModel(
    val helpKey: String? = null,
    val canShowTabs: Boolean = false,
    val vertical: Boolean = true,
    val showClipboard: Boolean = false,
    val showNoteZoom: Boolean = false,
    val selectedArea: EventAddress? = null
) : VMModel()
