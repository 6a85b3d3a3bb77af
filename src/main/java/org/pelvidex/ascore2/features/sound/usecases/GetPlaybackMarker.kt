package org.pelvidex.ascore2.features.sound.usecases

import kotlinx.coroutines.flow.Flow
import org.pelvidex.ascore2.features.sound.model.PlaybackMarkerInfo

/** Where playback is: the playing item and its page; null while nothing plays. */
interface GetPlaybackMarker {
    operator fun invoke(): Flow<PlaybackMarkerInfo?>
}
