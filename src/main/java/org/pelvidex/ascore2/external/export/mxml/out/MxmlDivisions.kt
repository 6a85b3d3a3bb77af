package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Holds one Int divisions count as an immutable MxmlBase node compared by value.
 */
data class MxmlDivisions(val num: Int) : MxmlBase()
