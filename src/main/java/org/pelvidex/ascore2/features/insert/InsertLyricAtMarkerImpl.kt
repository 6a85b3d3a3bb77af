/*
 * Writes or clears one lyric verse at the marker. It starts from the lyric already at the verse
 * address, or from a blank LYRIC event. It keeps that lyric's font, or else uses the font assigned
 * to lyrics in settings. Non-empty text is added inside a KScore batch, after an optional marker
 * move, and empty text deletes the verse.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.core.area.factory.TextType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import org.pelvidex.ascore2.features.settings.usecases.GetAssignedFonts
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class InsertLyricAtMarkerImpl(private val kScore: KScore,
                              private val getAssignedFonts: GetAssignedFonts,
                              private val uiStateRepository: UiStateRepository): InsertLyricAtMarker
{
    override fun invoke(text: String, number: Int, moveMarker: Boolean) {
        // When there is no marker, nothing is written, deleted or moved.
        kScore.getMarker()?.let { ea ->
            // In the voice selected in the UI, where GetLyricAtMarker reads it.
            val verseAddress = ea.copy(voice = uiStateRepository.voice.value, number = number)
            // Reusing the existing event means its other params survive when the verse is
            // rewritten.
            val lyric = kScore.getEvent(EventType.LYRIC, verseAddress) ?: Event(EventType.LYRIC)
            val font = lyric.getParam<String>(EventParam.FONT)
                ?: getAssignedFonts()[TextType.LYRIC]
            // Empty text removes the lyric for this verse
            if (text.isNotEmpty()) {
                // verseAddress is captured before this batch, so moving the marker first does not
                // change where the lyric is written.
                kScore.batch(
                    {
                        if (moveMarker) {
                            kScore.moveMarker(false)
                        }
                    },
                    {
                        kScore.addEvent(
                            EventType.LYRIC,
                            verseAddress,
                            lyric.params + (EventParam.TEXT to text) +
                                    (EventParam.NUMBER to number) +
                                    (EventParam.FONT to font)
                        )
                    }
                )
            } else {
                // The marker is not moved on this path, even when moveMarker is true.
                kScore.deleteEvent(EventType.LYRIC, verseAddress)
            }
        }

    }
}
