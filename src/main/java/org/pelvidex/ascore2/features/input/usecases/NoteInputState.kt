/*
 * Contract exposing the note input descriptor as a StateFlow, implemented by UpdateInputStateImpl.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.NoteInputDescriptor
import kotlinx.coroutines.flow.StateFlow

interface NoteInputState {
    operator fun invoke(): StateFlow<NoteInputDescriptor>
}
