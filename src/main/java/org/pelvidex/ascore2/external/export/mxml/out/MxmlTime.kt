/*
 * Writes a time signature as its beats and beat-type children, in that order.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * For 3/4, beat holds 3 and beatType holds 4; the property name beat still maps to the beats
 * element.
 */
@Root(name = "time")
data class MxmlTime(
    @Element(name = "beats") val beat: MxmlBeats,
    @Element(name = "beat-type") val beatType: MxmlBeatType
): MxmlBase()
