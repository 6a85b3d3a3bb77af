/*
 * Holds one Float num; data class equality and hashing compare it.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlSystemDistance(val num: Float) : MxmlBase()
