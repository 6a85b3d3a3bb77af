/*
 * Data class wrapping a single integer offset, compared by value.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlOffset(val num: Int) : MxmlBase()
