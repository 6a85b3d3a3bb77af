/*
 * Shows composable content inside a focusable box that drives the soft keyboard itself, by
 * starting a text input session and feeding the keyboard's edit commands into an EditProcessor.
 * Edits that change the text go to onValueChanged, and the keyboard's action key calls onEnter. A
 * delete key-up is handled apart from the session: the processor's value is edited and pushed back
 * to the session. When the composable leaves, the delegate is closed and the latest session is
 * stopped.
 */
package org.pelvidex.ui.util

import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_DEL
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.pelvidex.kscore.log.ksLogt
import timber.log.Timber

@Composable
fun FreeKeyboard(
    initValue: String,
    onValueChanged: (String) -> Unit,
    onEnter: () -> Unit,
    updateCounter: MutableState<Int> = remember { mutableStateOf(0) },
    content: @Composable KeyboardDelegate.() -> Unit
) {
    var tis = LocalTextInputService.current!!
    val processor = remember { EditProcessor() }
    val focusRequester = remember { FocusRequester() }
    // Only updateCounter is a key here, so a new initValue alone keeps the old session; bumping
    // the counter restarts input with the current initValue.
    val session = remember (updateCounter.value) {
        // The cursor sits after the last character and all of the text is the composition, e.g.
        // "ab" gives selection 2..2 and composition 0..2.
        val startValue = TextFieldValue(
            initValue,
            TextRange(initValue.length, initValue.length),
            composition = TextRange(0, initValue.length)
        )
        // The options ask for a multi-line text keyboard with no capitalization and no
        // autocorrect, and with Next as the action key.
        val newSession = tis.startInput(
            startValue, ImeOptions(
                false,
                KeyboardCapitalization.None,
                false,
                KeyboardType.Text,
                ImeAction.Next
            ),
            {
                // The text is compared before and after the commands are applied, so edits that
                // only move the cursor or composition don't call onValueChanged.
                val old = processor.toTextFieldValue()
                processor.apply(it)
                if (old.text != processor.toTextFieldValue().text) {
                    onValueChanged(processor.toTextFieldValue().text)
                }
            },
            {
                Timber.e("LYR action ${it.toString()}")
                onEnter()
            },
        )
        // This ties the processor's buffer to this session and start value, so later commands and
        // the backspace handler begin from initValue.
        processor.reset(startValue, newSession)
        newSession.showSoftwareKeyboard()
        newSession.updateState(null, startValue)

        newSession
    }
    val view = LocalView.current
    view.requestFocus()

    val keyboard = LocalSoftwareKeyboardController.current!!
    // It is remembered without keys, so it keeps the first controller and focus requester even
    // when the session restarts.
    val keyboardDelegate = remember { KeyboardDelegate(keyboard, focusRequester) }

    // Backspace removes the character before the cursor
    val backModifier = Modifier
        .onKeyEvent {
            var handled = false
            val ne = it.nativeKeyEvent
            // Acting only on key-up deletes once per press. A cursor at the text's start (so also
            // an empty text) is left alone, so removeRange is never called with nothing before it.
            if (ne.action == ACTION_UP && ne.keyCode == KEYCODE_DEL && processor.toTextFieldValue().selection.start > 0) {
                val tv = processor.toTextFieldValue()
                val curselect = tv.selection.start
                // For "abc" with the cursor at 3, index 2 gives "ab" with the cursor at 2.
                val index = (curselect - 1).coerceAtLeast(0)
                val tv2 = TextFieldValue(
                    tv.text.removeRange(
                        index,
                        index + 1
                    ), TextRange(index, index)
                )
                // This edit doesn't pass through the session callback, so the keyboard and the
                // processor are both set to tv2 here and onValueChanged is called directly.
                session.updateState(null, tv2)
                processor.reset(tv2, session)

                onValueChanged(tv2.text)
                handled = true
            }
            // Any other key event returns false and is left for other handlers.
            handled
        }
        .focusRequester(focusRequester)
        .focusable()
    Box(Modifier.then(backModifier)) {
        // Keyed on Unit, so focus is requested once, after the first composition, which lets the
        // box receive key events.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        content(keyboardDelegate)
    }
    // The session started last, which is the one to stop when this leaves the composition.
    val currentSession by rememberUpdatedState(session)
    DisposableEffect(Unit) {
        onDispose {
            ksLogt("LYR Ondispose")
            keyboardDelegate.close()
            tis.stopInput(currentSession)
        }
    }
}
