package org.pelvidex.ascore2.features.input.usecases

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class ToggleVoiceImpl(private val uiStateRepository: UiStateRepository) : ToggleVoice {
    // One toggle at a time, so each reads the voice the one before it set.
    private val coroutineScope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))
    override fun invoke() {
        // Runs asynchronously, so the voice may not have changed yet when invoke returns.
        coroutineScope.launch {
            val curVoice = uiStateRepository.voice.value
            // Any voice other than 1 becomes 1. For example, 2 becomes 1 and 3 becomes 1.
            val newVoice = if (curVoice == 1) 2 else 1
            uiStateRepository.setVoice(newVoice)
        }
    }
}
