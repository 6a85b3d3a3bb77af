/*
 * Wraps an integer per-minute count as a data class value.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlPerMinute(val num: Int) : MxmlBase()
