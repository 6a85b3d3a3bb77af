package org.pelvidex.ui.layout.viewmodel

import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.base.viewmodel.VMInterface

interface LayoutOptionInterface : VMInterface {
    /** Switches the on/off option [param]. */
    fun toggleOption(param: EventParam)

    /** Fixes [n] bars on every line; 0 lets the layout choose. */
    fun setNumBars(n: Int)
}
