package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Holds a single Int octave number; data class equality and copy compare and carry only this
 * value.
 */
data class MxmlDisplayOctave(val num: Int) : MxmlBase()
