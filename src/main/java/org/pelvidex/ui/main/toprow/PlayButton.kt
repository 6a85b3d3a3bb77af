/*
 * Shows a square play button whose selected look follows the view model's play state. A tap
 * toggles playback and a long press pauses, both routed through PlayInterface.
 */
package org.pelvidex.ui.main.toprow

import androidx.compose.runtime.Composable

import com.pelvidex.kscore.sound.PlayState

import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.util.ButtonState
import org.pelvidex.ui.util.SquareButton

@Composable
fun PlayButton() {
    VMView(PlayViewModel::class.java) { model, vmI, _ ->
        PlayButtonInternal(model, vmI)
    }
}

@Composable
private fun PlayButtonInternal(model: PlayModel, pI: PlayInterface) {
    // The button is selected for every state except STOPPED, not only for PLAYING.
    val buttonState =
        ButtonState.selected(model.playState != PlayState.STOPPED)
    SquareButton(
        R.drawable.ic_media_play, onLongPress = {
            pI.pause()
        }, onClick = {
            pI.togglePlay()
        },
        state = buttonState
    )
}
