package org.pelvidex.ui.screen.viewmodels

import org.pelvidex.ui.base.viewmodel.VMSideEffect

sealed class ScreenEffect : VMSideEffect() {
    /** Playback has reached the page. */
    data class ScrollToPage(val page: Int) : ScreenEffect()

    /** There is no score to show. */
    object NoScore : ScreenEffect()
}
