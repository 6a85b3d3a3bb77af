/*
 * Wraps one Int num; data class equality and hashing compare that number.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlStaff(val num : Int) : MxmlBase()
