/*
 * Data class wrapping notehead text; two instances are equal when their text matches.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlNotehead(val text: String) : MxmlBase()
