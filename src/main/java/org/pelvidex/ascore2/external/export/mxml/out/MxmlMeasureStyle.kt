/*
 * Holds a staff number and a measure repeat, and either may be null.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlMeasureStyle(val staff: Int?, val measureRepeat: MxmlMeasureRepeat?) : MxmlBase()
