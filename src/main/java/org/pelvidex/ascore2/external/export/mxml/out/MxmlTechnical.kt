/*
 * Groups technical marks under one technical element inside notations.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With inline set, each list entry is written as a direct child of technical, with no wrapper
 * element around the list.
 */
@Root(name = "technical")
data class MxmlTechnical(
    @field:ElementList(inline = true) val elements: List<MxmlTechnicalElement>
) : MxmlNotationsElement()
