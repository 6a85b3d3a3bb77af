/*
 * Wraps a single float page width value as a data class.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlPageWidth(val num: Float) : MxmlBase()
