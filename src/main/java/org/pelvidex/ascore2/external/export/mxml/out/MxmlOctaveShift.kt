/*
 * Direction-type content for an octave shift: a type string, an optional size and an optional
 * number.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlOctaveShift(
    val type: String,
    val size: Int?,
    val number: Int? = null
) : MxmlDirectionTypeContent()
