/*
 * Holds a required dashes type string and a dash length that defaults to 7.5 when omitted.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlDashes(
    val type: String,
    val dashLength: Float = 7.5f
) : MxmlDirectionTypeContent()
