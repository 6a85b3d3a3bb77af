/*
 * A data class holding the input view-model state: a note input descriptor and lists of
 * accidentals and percussion descriptions, the percussion list defaulting to empty.
 */
package org.pelvidex.ui.input.model

import com.pelvidex.kscore.api.NoteInputDescriptor
import com.pelvidex.kscore.api.PercussionDescr
import com.pelvidex.kscore.engine.types.Accidental
import org.pelvidex.ui.base.viewmodel.VMModel

data class InputModel(val noteInputDescriptor: NoteInputDescriptor,
                      val accidentals :List<Accidental>,
                      val percussionDescrs: List<PercussionDescr> = emptyList()) : VMModel()
