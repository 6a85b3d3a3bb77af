/*
 * Clears stem settings at the selection by passing null as the stem setting to KScore. It uses the
 * voice currently chosen in the UI, read on each call.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class RemoveStemSettingsAtSelectionImpl(private val kScore: KScore, private val uiStateRepository: UiStateRepository): RemoveStemSettingsAtSelection {
    override fun invoke() {
        kScore.setStemAtSelected(null, uiStateRepository.voice.value)
    }
}
