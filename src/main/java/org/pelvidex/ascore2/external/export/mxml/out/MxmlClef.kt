/*
 * Describes a clef with a required sign, plus an optional line, octave change and number that each
 * default to null.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlClef(
        val sign: MxmlSign,
        val line: MxmlLine? = null,
        val clefOctaveChange: MxmlClefOctaveChange? = null,
        val number: Int? = null
) : MxmlBase()
