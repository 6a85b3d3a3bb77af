package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Every child defaults to null, so a layout can be built with any subset of margins and distances.
 */
@Root(name = "system-layout")
data class MxmlSystemLayout(
    @Element(name = "system-margins") val systemMargins: MxmlSystemMargins? = null,
    @Element(name = "system-distance") val systemDistance: MxmlSystemDistance? = null,
    @Element(name = "top-system-distance") val topSystemDistance: MxmlTopSystemDistance? = null
) : MxmlBase()
