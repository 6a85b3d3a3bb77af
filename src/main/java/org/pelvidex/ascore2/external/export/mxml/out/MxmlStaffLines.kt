/*
 * Holds one Int num; equality and hashing come from that value.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlStaffLines(val num : Int) : MxmlBase ()
