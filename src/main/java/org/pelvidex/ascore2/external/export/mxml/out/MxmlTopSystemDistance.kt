/*
 * Writes the distance above the first system of a page as a float text value.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * Like the other layout values here, the number is the element's only text content.
 */
@Root(name = "top-system-distance")
data class MxmlTopSystemDistance(
    @field:Text val num : Float
) : MxmlBase()
