/*
 * Pitch descriptor combining step and octave, with alter allowed to be null.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlPitch(val step: MxmlStep, val alter: MxmlAlter?, val octave: MxmlOctave) : MxmlNoteDescriptor()
