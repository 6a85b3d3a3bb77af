/*
 * Holds a bottom margin as one Float value, with no unit conversion here.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlBottomMargin(val value : Float) : MxmlBase()
