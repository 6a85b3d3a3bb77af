/*
 * Holds a measure's number string and its ordered elements, which default to an empty list.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlMeasure(val number : String, val elements : List<MxmlMeasureElement> = emptyList()) : MxmlBase() {
    /**
     * Scans elements in order and returns the first MxmlAttributes, ignoring any later ones, or
     * null when there is none.
     */
    fun attributes() : MxmlAttributes? {
        elements.forEach {
            if (it is MxmlAttributes) {
                return it
            }
        }
        return null
    }
}
