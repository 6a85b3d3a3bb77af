/*
 * Data class wrapping one page height as a Float, compared by value.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlPageHeight(val num: Float) : MxmlBase()
