/*
 * Holds the list of score parts as one data class value.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlPartList(
    val scoreParts: List<MxmlScorePart>
) : MxmlBase()
