/*
 * Writes the tied mark of a notation, which is the drawn counterpart of the tie element.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * It extends MxmlNotationsElement, so it can go in a notations list where MxmlTie cannot.
 */
@Root(name = "tied")
data class MxmlTied(
    @field:Attribute(name = "type") val type: String
) : MxmlNotationsElement()
