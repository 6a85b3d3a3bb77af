/*
 * Actions the play button can trigger on its view model.
 */
package org.pelvidex.ui.main.toprow

import org.pelvidex.ui.base.viewmodel.VMInterface

interface PlayInterface : VMInterface {
    fun pause()
    fun togglePlay()
}
