package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Pairs an Int number with a type string; neither value is range-checked or validated here.
 */
data class MxmlEnding(val number: Int, val type: String) : MxmlBase()
