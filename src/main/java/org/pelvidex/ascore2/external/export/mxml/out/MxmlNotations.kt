/*
 * Holds the ordered list of notation elements; an empty list is accepted.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlNotations(val elements: List<MxmlNotationsElement>) : MxmlBase()
