/*
 * Bridges the play button to the sound use cases. It seeds PlayModel from the current play state,
 * follows later state changes, and maps the button's actions onto Play, Stop and Pause.
 */
package org.pelvidex.ui.main.toprow

import androidx.lifecycle.viewModelScope

import com.pelvidex.kscore.sound.PlayState

import kotlinx.coroutines.launch

import org.pelvidex.ascore2.features.sound.usecases.GetPlayState
import org.pelvidex.ascore2.features.sound.usecases.Pause
import org.pelvidex.ascore2.features.sound.usecases.Play
import org.pelvidex.ascore2.features.sound.usecases.Stop
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect

class PlayViewModel(
    private val play: Play,
    private val stop: Stop,
    private val pauseUC: Pause,
    private val getPlayState: GetPlayState
) :
    BaseViewModel<PlayModel, PlayInterface, VMSideEffect>(), PlayInterface {

    init {
        // Keep the model in step with the player's state
        viewModelScope.launch {
            getPlayState().collect { s -> update { it.copy(playState = s) } }
        }
    }

    override fun getInterface() = this

    override suspend fun initState(): Result<PlayModel> {
        // The first model takes the state's current value; later changes arrive through the
        // collector started in init.
        return ok(PlayModel(getPlayState().value))
    }

    override fun pause() {
        pauseUC()
    }

    override fun togglePlay() {
        // A null model counts as not playing, so play() is called; only PLAYING leads to stop().
        if (state.value?.playState != PlayState.PLAYING) {
            play()
        } else {
            stop()
        }
    }
}
