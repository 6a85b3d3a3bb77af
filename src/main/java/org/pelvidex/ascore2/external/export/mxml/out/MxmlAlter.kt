package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Wraps one integer, with no range check, as an MxmlBase value.
 */
data class MxmlAlter(val num: Int) : MxmlBase()
