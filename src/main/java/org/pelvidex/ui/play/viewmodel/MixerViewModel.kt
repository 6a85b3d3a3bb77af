/*
 * Builds MixerModel from the playback state stream and the available instruments. The per-part
 * calls only forward to their use cases and wait for the stream to bring the change back. The four
 * playback-wide calls forward and then edit the shown state through show.
 */
package org.pelvidex.ui.play.viewmodel

import androidx.lifecycle.viewModelScope
import com.pelvidex.kscore.api.Instrument
import kotlinx.coroutines.launch
import org.pelvidex.ascore2.features.harmony.SetHarmonyInstrument
import org.pelvidex.ascore2.features.instruments.GetAvailableInstruments
import org.pelvidex.ascore2.features.instruments.SetVolume
import org.pelvidex.ascore2.features.playback.entities.PlaybackState
import org.pelvidex.ascore2.features.playback.usecases.GetPlaybackState
import org.pelvidex.ascore2.features.playback.usecases.ToggleHarmonies
import org.pelvidex.ascore2.features.playback.usecases.ToggleLoop
import org.pelvidex.ascore2.features.playback.usecases.ToggleMute
import org.pelvidex.ascore2.features.playback.usecases.ToggleShuffle
import org.pelvidex.ascore2.features.playback.usecases.ToggleSolo
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect

/**
 * The parts' settings follow the score (they are kept in it). Loop, shuffle and chord playback
 * are not in the score, so the model shows their change itself.
 */
class MixerViewModel(
    private val getPlaybackState: GetPlaybackState,
    private val getAvailableInstruments: GetAvailableInstruments,
    private val setVolume: SetVolume,
    private val toggleMute: ToggleMute,
    private val toggleSolo: ToggleSolo,
    private val toggleLoop: ToggleLoop,
    private val toggleShuffle: ToggleShuffle,
    private val toggleHarmonies: ToggleHarmonies,
    private val setHarmonyInstrument: SetHarmonyInstrument
) : BaseViewModel<MixerModel, MixerInterface, VMSideEffect>(), MixerInterface {

    /**
     * Obtained once at construction; init's collector and initState both read this same object.
     */
    private val playbackState = getPlaybackState()

    init {
        viewModelScope.launch {
            // Each emission replaces the whole playbackState, loop, shuffle and chord settings
            // included, and keeps availableInstruments.
            playbackState.collect { state -> update { it.copy(playbackState = state) } }
        }
    }

    override fun getInterface(): MixerInterface = this

    /**
     * The only read of the available instruments, so that list stays fixed for the view model's
     * life.
     */
    override suspend fun initState() = MixerModel(playbackState.value, getAvailableInstruments()).ok()

    /**
     * The explicit invoke is needed because the method and the property share a name; a bare
     * setVolume(part, volume) would call this method itself.
     */
    override fun setVolume(part: Int, volume: Int) = setVolume.invoke(part, volume)

    override fun toggleMute(part: Int) = toggleMute.invoke(part)

    override fun toggleSolo(part: Int) = toggleSolo.invoke(part)

    override fun toggleLoop() {
        toggleLoop.invoke()
        // Flips loop from the model's own current value, so false becomes true whatever the use
        // case did.
        show { copy(loop = !loop) }
    }

    override fun toggleShuffle() {
        toggleShuffle.invoke()
        show { copy(shuffle = !shuffle) }
    }

    override fun toggleHarmonies() {
        toggleHarmonies.invoke()
        show { copy(harmonies = !harmonies) }
    }

    override fun setHarmonyInstrument(instrument: Instrument) {
        setHarmonyInstrument.invoke(instrument)
        // The model takes the chosen instrument as passed, without reading it back from the use
        // case.
        show { copy(harmonyInstrument = instrument) }
    }

    /**
     * Applies change with the current playbackState as receiver and keeps the rest of the model,
     * e.g. copy(loop = !loop) alters loop alone.
     */
    private fun show(change: PlaybackState.() -> PlaybackState) = update { it.copy(playbackState = it.playbackState.change()) }
}
