package org.pelvidex.ui.util

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

/** Lets the content of a FreeKeyboard bring up and put away the soft keyboard. */
class KeyboardDelegate(
    private val keyboard: SoftwareKeyboardController,
    private val focusRequester: FocusRequester
) {
    /** Focus goes to the FreeKeyboard first, so the keys typed reach it. */
    fun show() {
        focusRequester.requestFocus()
        keyboard.show()
    }

    fun close() {
        keyboard.hide()
    }
}
