/*
 * Notations element listing ornament entries; accidental marks default to an empty list.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlOrnaments(
    val element: List<MxmlOrnamentsElement>,
    val accidentalMark: List<MxmlAccidentalMark> = emptyList()
) : MxmlNotationsElement()
