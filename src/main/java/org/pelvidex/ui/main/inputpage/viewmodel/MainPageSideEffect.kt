/*
 * Side effects of the main input page's view model; the only kind is an error wrapping an
 * ErrorDescr.
 */
package org.pelvidex.ui.main.inputpage.viewmodel

import org.pelvidex.ascore2.features.crosscutting.model.ErrorDescr
import org.pelvidex.ui.base.viewmodel.VMSideEffect

sealed class MainPageSideEffect : VMSideEffect() {
  data class Error(val errorDescr: ErrorDescr) : MainPageSideEffect()
}
