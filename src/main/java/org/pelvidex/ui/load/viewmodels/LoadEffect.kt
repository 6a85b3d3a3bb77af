package org.pelvidex.ui.load.viewmodels

import org.pelvidex.ui.base.viewmodel.VMSideEffect

sealed class LoadEffect : VMSideEffect() {
    /** The loading has ended, the score is the one being edited. */
    object Loaded : LoadEffect()
}
