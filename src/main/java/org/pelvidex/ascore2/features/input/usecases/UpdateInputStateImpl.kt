package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.NoteInputDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One object both writes and exposes the input settings, so both interfaces must be bound to the
 * same instance to see each other's updates.
 */
class UpdateInputStateImpl : UpdateInputState, NoteInputState {
    val descriptor = MutableStateFlow(NoteInputDescriptor())
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    override fun invoke(): StateFlow<NoteInputDescriptor> = descriptor

    override operator fun invoke(func: NoteInputDescriptor.() -> NoteInputDescriptor) {
        // Runs on Dispatchers.Default, so the new descriptor is visible only after this coroutine
        // has run.
        // The change is made atomically, so two changes in quick succession both take effect.
        coroutineScope.launch {
            descriptor.update { it.func() }
        }
    }
}
