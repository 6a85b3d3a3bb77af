package org.pelvidex.ui.insert.items.lyric.viewmodel

import org.pelvidex.ui.base.viewmodel.VMSideEffect

sealed class LyricInsertSideEffect : VMSideEffect() {
    /** The text of the lyric at the marker, for the keyboard to edit from. */
    data class UpdateText(val text: String) : LyricInsertSideEffect()
}
