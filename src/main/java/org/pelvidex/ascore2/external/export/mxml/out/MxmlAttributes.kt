/*
 * Measure element bundling optional settings, each defaulted so any subset may be given.
 */
package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Single fields default to null, while clef and measureStyle default to empty lists.
 */
data class MxmlAttributes(
    val divisions: MxmlDivisions? = null, val key: MxmlKey? = null,
    val time: MxmlTime? = null,
    val staves: MxmlStaves? = null, val clef: List<MxmlClef> = listOf(),
    val staffDetails: MxmlStaffDetails? = null,
    val transpose: MxmlTranspose? = null, val measureStyle: List<MxmlMeasureStyle> = listOf()
) : MxmlMeasureElement()
