package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Holds one type string, stored unchecked, as an immutable MxmlBase node.
 */
data class MxmlExtend(val type: String) : MxmlBase()
