/*
 * Actions the main input page's view model offers on top of the base interface.
 */
package org.pelvidex.ui.main.inputpage.viewmodel

import org.pelvidex.ui.base.viewmodel.VMInterface

interface MainPageInterface : VMInterface {
  fun dismissHelp()
  fun toggleVertical()
}
