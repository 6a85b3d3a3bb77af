package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Right margin value
 */
data class MxmlRightMargin(
    val value: Float
) : MxmlBase()
