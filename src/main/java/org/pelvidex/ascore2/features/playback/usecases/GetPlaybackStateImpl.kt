/*
 * Publishes kScore's playback flags and per-part mixer values as one shared StateFlow of
 * PlaybackState. Each score update from kScore triggers a fresh snapshot built by stateFromScore,
 * which calls getInstruments to fill the mixer list.
 */
package org.pelvidex.ascore2.features.playback.usecases

import com.pelvidex.kscore.api.KScore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import org.pelvidex.ascore2.features.playback.entities.MixerInstrument
import org.pelvidex.ascore2.features.playback.entities.PlaybackState

class GetPlaybackStateImpl(private val kScore: KScore) : GetPlaybackState {
    /**
     * Hosts the eager stateIn collector on the Default dispatcher.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    private fun getInstruments(): List<MixerInstrument> {
        // Mixer calls take a part number one above the list index; for example, the instrument at
        // index 0 is read as part 1.
        return kScore.instrumentsInScore.mapIndexed { i, instrument ->
            val partNo = i + 1
            MixerInstrument(
                instrument.abbreviation, instrument.label,
                kScore.getVolume(partNo),
                kScore.isMute(partNo),
                kScore.isSolo(partNo)
            )
        }
    }

    /**
     * Builds a snapshot from kScore's current values. It supplies both the initial StateFlow value
     * and every later emission.
     */
    private fun stateFromScore() : PlaybackState {
        return PlaybackState(
            kScore.isShuffleRhythm, kScore.isHarmonyPlayback,
            kScore.isLoop, getInstruments(), kScore.harmonyPlaybackInstrument)
    }

    // Made once, at the first call, so every caller shares one collector. The update payload is
    // ignored, and every update rereads the whole state from kScore.
    private val playbackState by lazy {
        kScore.scoreUpdate().map {
            stateFromScore()
        }.stateIn(coroutineScope, SharingStarted.Eagerly, stateFromScore())
    }

    /**
     * Every call returns the same lazily built flow instance.
     */
    override operator fun invoke() : StateFlow<PlaybackState> {
        return playbackState
    }
}
