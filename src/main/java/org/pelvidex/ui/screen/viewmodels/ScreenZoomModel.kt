package org.pelvidex.ui.screen.viewmodels

import com.pelvidex.kscore.api.Location
import org.pelvidex.ui.base.viewmodel.VMModel

/** Where the magnified item is drawn, and a counter that goes up whenever it must be drawn again. */
data class ScreenZoomModel(val location: Location? = null, val updateCounter: Int = 0) : VMModel()
