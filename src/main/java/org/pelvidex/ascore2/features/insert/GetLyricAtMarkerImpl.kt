/*
 * Reads the text of one lyric verse at the marker. It copies the marker address, puts in the voice
 * chosen in the UI and the verse number, and asks KScore for the LYRIC event there. It returns
 * null when there is no marker or no lyric, or when the TEXT param is missing or is not a String.
 * InsertLyricAtMarkerImpl builds the address the same way, so text it writes can be read back
 * here.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class GetLyricAtMarkerImpl(private val kScore: KScore, private val uiStateRepository: UiStateRepository) : GetLyricAtMarker {
    override fun invoke(number: Int): String? {
        return kScore.getMarker()?.let { ea ->
            kScore.getEvent(EventType.LYRIC, ea.copy(voice = uiStateRepository.voice.value, number = number))?.params?.get(EventParam.TEXT) as? String
        }
    }
}
