/*
 * Returns UiStateRepository's voice flow, so collectors see later voice changes, such as those
 * ToggleVoiceImpl makes through setVoice.
 */
package org.pelvidex.ascore2.features.input.usecases

import kotlinx.coroutines.flow.StateFlow
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class CurrentVoiceImpl(private val uiStateRepository: UiStateRepository) : CurrentVoice {
    override fun invoke(): StateFlow<Int> = uiStateRepository.voice
}
