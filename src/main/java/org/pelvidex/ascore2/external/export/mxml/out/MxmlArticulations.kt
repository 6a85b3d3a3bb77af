package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Notations element grouping an ordered list of articulations elements, possibly empty.
 */
data class MxmlArticulations(val articulations: List<MxmlArticulationsElement>) : MxmlNotationsElement()
