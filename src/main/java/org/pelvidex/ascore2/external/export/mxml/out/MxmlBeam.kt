/*
 * Pairs a beam number with its text, and validates neither value here.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlBeam(
        val number : Int,
        val text: String
) : MxmlBase()
