/*
 * Adds ties at the selection through KScore in the voice chosen in the UI. The voice is read on
 * each call, not when the object is built.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class InsertTiesAtSelectionImpl(private val kScore: KScore, private val uiStateRepository: UiStateRepository): InsertTiesAtSelection {
    override fun invoke() {
        kScore.addTieAtSelected(uiStateRepository.voice.value)
    }
}
