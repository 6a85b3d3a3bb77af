/*
 * Holds one Float num; data class equality compares that Float value.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlStaffDistance(val num: Float) : MxmlBase()
