/*
 * Groups a part's id, names and instrument lists and derives a percussion flag.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlScorePart(
    val id: String,
    val partName: MxmlPartName,
    val partAbbreviation: MxmlPartAbbreviation?,
    val scoreInstrument: List<MxmlScoreInstrument>,
    val midiInstrument: List<MxmlMidiInstrument>
) : MxmlBase() {
    /**
     * Set once at construction and left out of equals; an empty list gives false.
     */
    val isPercussion = midiInstrument.any { it.midiUnpitched != null }
}
