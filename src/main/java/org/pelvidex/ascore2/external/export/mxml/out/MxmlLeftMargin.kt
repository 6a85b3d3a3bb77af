/*
 * Holds a left margin as one Float value, with no unit stored.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlLeftMargin(val value : Float) : MxmlBase()
