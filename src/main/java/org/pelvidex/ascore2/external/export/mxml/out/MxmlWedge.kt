package org.pelvidex.ascore2.external.export.mxml.out

/**
 * A hairpin's start ("crescendo" or "diminuendo") or its "stop"; the stop closes the wedge that
 * is open on its staff.
 */
data class MxmlWedge(val type: String) : MxmlDirectionTypeContent()
