/*
 * Wraps a single Float value, stored as given with no range check.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlMillimeters(val num: Float) : MxmlBase()
