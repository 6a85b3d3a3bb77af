package org.pelvidex.ascore2.external.export.mxml.out

import com.pelvidex.kscore.engine.types.ClefType

/** Each clef as sign, line and octave change. */
private val clefs = mapOf(
    ClefType.TREBLE to Triple("G", 2, 0), ClefType.TREBLE_OCTAVA_UP to Triple("G", 2, 1),
    ClefType.TREBLE_OCTAVA_DOWN to Triple("G", 2, -1), ClefType.BASS to Triple("F", 4, 0),
    ClefType.BASS_OCTAVA_UP to Triple("F", 4, 1), ClefType.BASS_OCTAVA_DOWN to Triple("F", 4, -1),
    ClefType.ALTO to Triple("C", 3, 0), ClefType.MEZZO to Triple("C", 2, 0),
    ClefType.SOPRANO to Triple("C", 1, 0), ClefType.PERCUSSION to Triple("percussion", 0, 0)
)

/** The usual line of each sign, where a clef gives none. */
private val defaultLines = mapOf("G" to 2, "F" to 4, "C" to 3, "percussion" to 0)

/** The engine's clef for a MusicXML clef, or null for one it has not (tenor, TAB...). */
fun mxmlToClef(clef: MxmlClef): ClefType? {
    val sign = clef.sign.text.trim()
    val line = if (sign == "percussion") 0 else clef.line?.num ?: defaultLines[sign]
    val key = Triple(sign, line, clef.clefOctaveChange?.num ?: 0)
    return clefs.entries.find { it.value == key }?.key
}

/** The MusicXML clef for the engine's, on the staff number (null for a part of one staff). */
fun clefToMxml(clefType: ClefType, number: Int?): MxmlClef = clefs.getValue(clefType).let { (sign, line, octave) ->
    MxmlClef(
        MxmlSign(sign), if (sign == "percussion") null else MxmlLine(line),
        if (octave == 0) null else MxmlClefOctaveChange(octave), number
    )
}
