/*
 * The playback state, as a StateFlow holding the latest value.
 */
package org.pelvidex.ascore2.features.sound.usecases

import com.pelvidex.kscore.sound.PlayState
import kotlinx.coroutines.flow.StateFlow

interface GetPlayState {
    operator fun invoke(): StateFlow<PlayState>
}
