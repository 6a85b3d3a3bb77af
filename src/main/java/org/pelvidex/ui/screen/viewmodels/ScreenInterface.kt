package org.pelvidex.ui.screen.viewmodels

import androidx.compose.ui.graphics.drawscope.DrawScope
import org.pelvidex.ui.base.viewmodel.VMInterface

/** Gestures on a page, in page units (screen pixels divided by the scale), and drawing a page. */
interface ScreenInterface : VMInterface {
    fun handleTap(page: Int, x: Int, y: Int)
    fun handleLongPress(page: Int, x: Int, y: Int)

    /** The finger has moved by (startX, startY) since the last call, after a long press. */
    fun handleDrag(startX: Float, startY: Float)
    fun handleLongPressRelease()
    fun drawPage(page: Int, drawScope: DrawScope)
}
