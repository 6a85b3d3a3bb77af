/*
 * Data class holding a single integer octave, compared by value.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlOctave(val num: Int) : MxmlBase()
