/*
 * Immutable record of everything one note carries for export; as an MxmlMeasureElement it can
 * stand wherever a measure element is expected.
 */
package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Only descriptor and voice must be non-null, and dot must be given but may be empty; the last six
 * parameters default to null or empty lists, so callers can leave them out.
 */
data class MxmlNote(
    val grace: MxmlGrace?,
    val chord: MxmlChord?,
    val descriptor: MxmlNoteDescriptor,
    val duration: MxmlDuration?,
    val tie: MxmlTie?,
    val instrument: MxmlInstrument?,
    val voice: MxmlVoice,
    val type: MxmlType?,
    val dot: List<MxmlDot>,
    val timeModification: MxmlTimeModification? = null,
    val notehead: MxmlNotehead? = null,
    val staff: MxmlStaff? = null,
    val beam: List<MxmlBeam> = emptyList(),
    val notations: MxmlNotations? = null,
    val lyric: List<MxmlLyric> = emptyList()
) : MxmlMeasureElement()
