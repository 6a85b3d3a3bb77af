/*
 * Holds a harmony's required root and kind, plus optional bass and offset, as a measure element.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlHarmony(
    val root: MxmlRoot,
    val kind: MxmlKind,
    val bass : MxmlBass? = null,
    val offset: MxmlOffset? = null
) : MxmlMeasureElement()
