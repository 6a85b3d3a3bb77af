/*
 * Wraps a beat type as a single integer, with no check for zero or sign.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlBeatType(val num: Int) : MxmlBase()
