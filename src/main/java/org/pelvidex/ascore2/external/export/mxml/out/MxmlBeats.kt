/*
 * Wraps a beat count as one integer, with no range check here.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlBeats(val num: Int) : MxmlBase()
