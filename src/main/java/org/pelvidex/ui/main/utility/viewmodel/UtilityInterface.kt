/*
 * Actions for the utility row's buttons, one per button except the panel toggle, which calls its
 * own togglePanel lambda.
 */
package org.pelvidex.ui.main.utility.viewmodel

import org.pelvidex.ui.base.viewmodel.VMInterface

/** The utility row's buttons. */
interface UtilityInterface : VMInterface {
    fun toggleVoice()
    fun togglePanelLayout()
    fun undo()
    fun redo()
    fun clearSelection()
    fun zoomIn()
    fun zoomOut()
    fun deletePress()
    fun deleteLongPress()
}
