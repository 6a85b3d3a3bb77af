/*
 * Holds a placement, a list of direction types and an optional staff; placement may be null but
 * has no default, so every caller must pass it.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlDirection(
    val placement: String?,
    val directionType: List<MxmlDirectionType>,
    val staff: MxmlStaff? = null
) : MxmlMeasureElement()
