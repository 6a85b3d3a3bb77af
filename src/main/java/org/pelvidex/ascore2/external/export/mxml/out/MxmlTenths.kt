/*
 * Writes a length in MusicXML tenths as a bare integer text element.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * The number becomes the element's text content, so 40 is written as a tenths element whose text
 * is 40.
 */
@Root(name = "tenths")
data class MxmlTenths(
    @field:Text val num: Int
) : MxmlBase()
