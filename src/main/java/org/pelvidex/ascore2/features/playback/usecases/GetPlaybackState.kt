/*
 * Contract for reading playback settings and mixer values as a StateFlow.
 */
package org.pelvidex.ascore2.features.playback.usecases

import kotlinx.coroutines.flow.StateFlow

import org.pelvidex.ascore2.features.playback.entities.PlaybackState

interface GetPlaybackState {
    operator fun invoke() : StateFlow<PlaybackState>
}
