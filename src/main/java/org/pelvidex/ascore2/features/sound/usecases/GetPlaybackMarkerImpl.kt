/*
 * Turns each playback address into that address with its page. A null address, or one KScore finds
 * no location for, gives null.
 */
package org.pelvidex.ascore2.features.sound.usecases

import com.pelvidex.kscore.api.KScore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.pelvidex.ascore2.features.sound.model.PlaybackMarkerInfo

class GetPlaybackMarkerImpl(private val kScore: KScore) : GetPlaybackMarker {
    override fun invoke(): Flow<PlaybackMarkerInfo?> = kScore.getPlaybackMarker().map { address ->
        address?.let { kScore.getLocation(it)?.let { location -> PlaybackMarkerInfo(it, location.page) } }
    }
}
