/*
 * Sealed set of input view-model side effects; Redraw is the only one.
 */
package org.pelvidex.ui.input.viewmodel

import org.pelvidex.ui.base.viewmodel.VMSideEffect

sealed class InputEffect : VMSideEffect() {
    object Redraw : InputEffect()
}
