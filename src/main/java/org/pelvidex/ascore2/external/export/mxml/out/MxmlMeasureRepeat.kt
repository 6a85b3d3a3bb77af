/*
 * Pairs a measure repeat type string with its slash count.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlMeasureRepeat(val type : String, val slashes : Int) : MxmlBase()
