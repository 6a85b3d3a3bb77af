/*
 * Describes a barline measure element with an optional location, bar style and ending, plus a
 * repeat that defaults to null.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlBarline(
        val location : String?,
        val barStyle : MxmlBarStyle?,
        val ending : MxmlEnding?,
        val repeat: MxmlRepeat? = null
) : MxmlMeasureElement()
