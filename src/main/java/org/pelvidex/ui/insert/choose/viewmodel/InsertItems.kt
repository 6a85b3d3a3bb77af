package org.pelvidex.ui.insert.choose.viewmodel

import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.ArticulationType
import com.pelvidex.kscore.engine.types.BowingType
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.DynamicType
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventParam.*
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.FermataType
import com.pelvidex.kscore.engine.types.NavigationType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.OrnamentType
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.TimeSignatureType
import com.pelvidex.kscore.engine.types.WedgeType
import org.apache.commons.math3.fraction.Fraction
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ascore2.features.ui.model.LayoutID
import org.pelvidex.ascore2.features.ui.model.LayoutID.*
import org.pelvidex.ui.R

/** An item of the chooser; its help page is named after its panel. */
private fun item(layoutID: LayoutID, eventType: EventType, string: Int, drawable: Int, vararg params: Pair<EventParam, Any>) =
    InsertItem(layoutID, eventType, string, drawable, layoutID.name.lowercase(), mapOf(*params))

/**
 * Every item the chooser offers, one per insert panel, with the params its panel starts from.
 * The panels that change settings rather than add an item (page size, margins, segment width,
 * bar numbering) carry OPTION, whose events away from the score's own option place nothing
 * reads.
 */
val insertItems = listOf(
    item(DYNAMIC, EventType.DYNAMIC, R.string.dynamic, R.drawable.forte, TYPE to DynamicType.FORTE, IS_UP to false),
    item(ARTICULATION, EventType.ARTICULATION, R.string.articulation, R.drawable.accent, TYPE to ArticulationType.ACCENT),
    item(SLUR, EventType.SLUR, R.string.slur, R.drawable.slur, IS_UP to true),
    item(TIE, EventType.TIE, R.string.tie, R.drawable.tie, TYPE to false),
    item(WEDGE, EventType.WEDGE, R.string.wedge, R.drawable.hairpin_crescendo, TYPE to WedgeType.CRESCENDO, IS_UP to false),
    item(LayoutID.TEXT, EventType.TEMPO_TEXT, R.string.text, R.drawable.text, EventParam.TEXT to ""),
    item(TEMPO, EventType.TEMPO, R.string.tempo, R.drawable.tempo, DURATION to crotchet(), BPM to 120),
    item(LayoutID.CLEF, EventType.CLEF, R.string.clef, R.drawable.treble_clef, TYPE to ClefType.TREBLE),
    item(KEY, EventType.KEY_SIGNATURE, R.string.key_signature, R.drawable.key_d, SHARPS to 0),
    item(TIME, EventType.TIME_SIGNATURE, R.string.time_signature, R.drawable.common, NUMERATOR to 4, DENOMINATOR to 4, TYPE to TimeSignatureType.COMMON),
    item(BAR, EventType.BAR, R.string.bars, R.drawable.add_bar_right, NUMBER to 1, AFTER to true),
    item(BARLINE, EventType.BAR, R.string.barline, R.drawable.bar_double, TYPE to "normal"),
    item(LayoutID.ORNAMENT, EventType.ORNAMENT, R.string.ornament, R.drawable.trill, TYPE to OrnamentType.TRILL),
    item(PAUSE, EventType.FERMATA, R.string.pause, R.drawable.fermata, TYPE to FermataType.NORMAL),
    item(OCTAVE, EventType.OCTAVE, R.string.octave, R.drawable.octave, TYPE to 8),
    item(PEDAL, EventType.PEDAL, R.string.pedal, R.drawable.pedal, TYPE to false),
    item(FINGERING, EventType.FINGERING, R.string.fingering, R.drawable.three, TYPE to 1),
    item(LayoutID.BOWING, EventType.BOWING, R.string.bowing, R.drawable.downbow_up, TYPE to BowingType.DOWN),
    item(TREMOLO, EventType.TREMOLO, R.string.tremolo, R.drawable.tremolo_1, TREMOLO_BEATS to Fraction(1, 8)),
    item(GLISSANDO, EventType.GLISSANDO, R.string.glissando, R.drawable.gliss, TYPE to true),
    item(BEAM, EventType.BEAM, R.string.beams, R.drawable.beamed_quavers, TYPE to true),
    item(NAVIGATION, EventType.NAVIGATION, R.string.navigation, R.drawable.coda, TYPE to NavigationType.CODA),
    item(REPEAT_BAR, EventType.REPEAT_BAR, R.string.repeat_bar, R.drawable.one_bar_repeat, TYPE to 1),
    item(VOLTA, EventType.VOLTA, R.string.volta, R.drawable.first_time_bar, NUMBER to 1),
    item(TUPLET, EventType.TUPLET, R.string.tuplet, R.drawable.tuplet_3, NUMERATOR to 3, HIDDEN to false),
    item(HARMONY, EventType.HARMONY, R.string.harmony, R.drawable.chord, TONE to Pitch(NoteLetter.C), QUALITY to ""),
    item(LYRIC, EventType.LYRIC, R.string.lyrics, R.drawable.lyrics, NUMBER to 1),
    item(INSTRUMENT, EventType.PART, R.string.instrument, R.drawable.trumpet, IS_UP to true),
    item(GROUP_STAVES, EventType.STAVE_JOIN, R.string.group_staves, R.drawable.grand_stave, TYPE to true),
    item(SCORE_BREAK, EventType.BREAK, R.string.system_break, R.drawable.system_break, TYPE to false),
    item(METADATA, EventType.TITLE, R.string.meta_data, R.drawable.title, EventParam.TEXT to ""),
    item(TRANSPOSE_TO, EventType.TRANSPOSE, R.string.transpose_to, R.drawable.transpose, SHARPS to 0, IS_UP to true),
    item(TRANSPOSE_BY, EventType.TRANSPOSE, R.string.transpose_by, R.drawable.transpose_by, AMOUNT to 0, ACCIDENTAL to Accidental.SHARP),
    item(BAR_NUMBERING, EventType.OPTION, R.string.bar_numbering, R.drawable.multibar),
    item(PAGE_SIZE, EventType.OPTION, R.string.page_size, R.drawable.page),
    item(MARGIN, EventType.OPTION, R.string.page_margins, R.drawable.paper2),
    item(SEGMENT_WIDTH, EventType.OPTION, R.string.segment_width, R.drawable.segment)
)
