package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Value holding placement and text strings, both required and non-null.
 */
data class MxmlAccidentalMark(val placement : String, val text : String) : MxmlBase()
