/*
 * Pairs a part's string id with its ordered list of measures.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlPart(
    val id: String,
    val measures: List<MxmlMeasure>
) : MxmlBase()
