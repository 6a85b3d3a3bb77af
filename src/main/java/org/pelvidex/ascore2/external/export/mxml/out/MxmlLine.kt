/*
 * Holds one line number as an Int.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlLine(val num : Int) : MxmlBase()
