/*
 * Describes the system-layout element of a MusicXML export, where each of its three child elements
 * is optional.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Every child is nullable and defaults to null, so `MxmlSystemLayout()` is valid, and with
 * required set to false Simple XML leaves out any child that is null.
 */
@Root(name = "system-layout")
data class MxmlSystemLayout(
    @Element(name = "system-margins", required = false) val systemMargins: MxmlSystemMargins? = null,
    @Element(name = "system-distance", required = false) val systemDistance: MxmlSystemDistance? = null,
    @Element(name = "top-system-distance", required = false) val topSystemDistance: MxmlTopSystemDistance? = null
) : MxmlBase()
