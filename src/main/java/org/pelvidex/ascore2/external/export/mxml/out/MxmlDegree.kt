/*
 * Bundles a degree value, alter and type; all three are required and none may be null.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlDegree(
    val value: MxmlDegreeValue,
    val alter: MxmlDegreeAlter,
    val type: MxmlDegreeType
) : MxmlBase()
