package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Notations element with a required type string and an optional, nullable line type.
 */
data class MxmlGlissando(val type: String, val lineType: String?) : MxmlNotationsElement()
