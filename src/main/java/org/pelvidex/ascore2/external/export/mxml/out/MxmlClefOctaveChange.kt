/*
 * Wraps a clef octave change as one integer, with no range check here.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlClefOctaveChange(val num : Int) : MxmlBase()
