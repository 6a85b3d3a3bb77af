package org.pelvidex.ui.screen.viewmodels

import androidx.compose.ui.graphics.drawscope.DrawScope
import com.pelvidex.kscore.engine.types.EventAddress
import org.pelvidex.ui.base.viewmodel.VMInterface

/** The magnifier over the item at [address]. */
interface ScreenZoomInterface : VMInterface {
    var address: EventAddress
    fun drawPage(page: Int, drawScope: DrawScope)
}
