/*
 * Writes the time-modification of a tuplet note as its actual and normal note counts.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * For a triplet, actualNotes is 3 and normalNotes is 2, meaning three notes take the time of two;
 * both children are required.
 */
@Root(name = "time-modification")
data class MxmlTimeModification(
    @Element(name = "actual-notes")val actualNotes: MxmlActualNotes,
    @Element(name = "normal-notes")val normalNotes: MxmlNormalNotes
): MxmlBase()
