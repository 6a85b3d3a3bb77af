/*
 * Wraps a string as the text content of a text element.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * The string is written as the element's body rather than as an attribute.
 */
@Root(name = "text")
data class MxmlText(
    @field:Text val text: String
) : MxmlBase()
