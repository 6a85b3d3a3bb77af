/*
 * Writes a top margin as a floating point text value.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * The Float is written as text, so 70 appears as 70.0.
 */
@Root(name = "top-margin")data class MxmlTopMargin(
    @field:Text val value: Float
) : MxmlBase()
