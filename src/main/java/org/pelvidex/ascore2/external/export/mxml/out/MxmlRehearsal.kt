package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Represents a <rehearsal> element - displays rehearsal marks.
 */
data class MxmlRehearsal(
    val text: String
) : MxmlDirectionTypeContent()
