package org.pelvidex.ui.main.utility.viewmodel

import org.pelvidex.ascore2.features.ui.model.LayoutID
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ui.base.viewmodel.VMModel

/** The voice notes go into, the panel shown and what the user is doing: what the buttons show. */
data class UtilityModel(val voice: Int, val panelLayout: LayoutID, val uiState: UIState) : VMModel()
