/*
 * Reads the duration events between the selection's start and end bars and counts how many are
 * up-stemmed. It then sets stems on the selection for the voice held in the UI state. If either
 * end of the selection is null, nothing is done.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

internal class SetStemsAtSelectionImpl(
    private val kScore: KScore,
    private val uiStateRepository: UiStateRepository
) : SetStemsAtSelection {
    override fun invoke() {
        kScore.startSelect?.also { fromBar ->
            kScore.endSelect?.also { toBar ->
                val durations = kScore.getEvents(EventType.DURATION, fromBar, toBar).toList()
                val grouped = durations.groupBy { (_, duration) ->
                    duration.isTrue(EventParam.IS_UPSTEM)
                }

                // Flip the stems away from the current majority direction
                val upCount = grouped[true]?.size ?: 0
                val downCount = grouped[false]?.size ?: 0
                // Example: 3 up and 2 down make setUp true, so false is passed. A tie of 2 and 2
                // makes setUp false, so true is passed.
                val setUp = upCount > downCount
                kScore.setStemAtSelected(!setUp, uiStateRepository.voice.value)
            }
        }
    }
}
