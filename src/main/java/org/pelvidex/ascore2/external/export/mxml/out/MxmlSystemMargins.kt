/*
 * Holds the left and right margins written inside a system-layout element.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Both margins are required here, so the pair cannot be half filled: the element needs both or
 * neither.
 */
@Root(name = "system-margins")
data class MxmlSystemMargins(
    @Element(name = "left-margin") val leftMargin: MxmlLeftMargin,
    @Element(name = "right-margin") val rightMargin: MxmlRightMargin
) : MxmlBase()
