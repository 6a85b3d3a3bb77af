/*
 * Contract that applies a transform function to the note input descriptor.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.NoteInputDescriptor

interface UpdateInputState {
    operator fun invoke(func: NoteInputDescriptor.() -> NoteInputDescriptor)
}
