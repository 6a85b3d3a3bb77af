/*
 * Wraps one diatonic number as a required, non-nullable Int.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlDiatonic(
    val num: Int
) : MxmlBase()
