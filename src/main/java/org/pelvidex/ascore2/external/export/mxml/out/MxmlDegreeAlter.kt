/*
 * Wraps a single alter number, kept as a string rather than a numeric type.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlDegreeAlter(
    val num: String
) : MxmlBase()
