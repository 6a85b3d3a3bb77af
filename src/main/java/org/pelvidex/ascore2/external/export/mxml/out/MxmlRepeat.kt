package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Represents a <repeat> element
 */
data class MxmlRepeat(
    val direction: String
) : MxmlBase()
