/*
 * Writes the tie element on a note, with its kind held in the type attribute.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * The type string is copied into the attribute as given, and nothing here checks its value.
 */
@Root(name = "tie")
data class MxmlTie(
    @field:Attribute(name = "type") val type: String
) : MxmlBase()
