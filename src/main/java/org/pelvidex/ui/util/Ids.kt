package org.pelvidex.ui.util

import com.pelvidex.kscore.engine.types.BowingType
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.DynamicType
import com.pelvidex.kscore.engine.types.FermataType
import com.pelvidex.kscore.engine.types.NavigationType
import com.pelvidex.kscore.engine.types.NoteHeadType
import com.pelvidex.kscore.engine.types.OrnamentType
import com.pelvidex.kscore.engine.types.PauseType
import com.pelvidex.kscore.engine.types.WedgeType
import org.apache.commons.math3.fraction.Fraction
import org.pelvidex.ui.R

// The icon lists of the insert and edit panels: each icon paired with the value its button sets.
// Where the engine has no type for a choice, the value is a plain one: a number, or a flag named
// in the comment.

/** The digit images, indexed by digit. */
val numberIds = listOf(
    R.drawable.zero, R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four,
    R.drawable.five, R.drawable.six, R.drawable.seven, R.drawable.eight, R.drawable.nine
)

val clefIds = listOf(
    R.drawable.treble_clef to ClefType.TREBLE,
    R.drawable.bass_clef to ClefType.BASS,
    R.drawable.alto_clef to ClefType.ALTO,
    R.drawable.mezzo_clef to ClefType.MEZZO,
    R.drawable.soprano_clef to ClefType.SOPRANO,
    R.drawable.percussion_clef to ClefType.PERCUSSION,
    R.drawable.treble_octava_up to ClefType.TREBLE_OCTAVA_UP,
    R.drawable.treble_octava_down to ClefType.TREBLE_OCTAVA_DOWN,
    R.drawable.bass_clef_octava_up to ClefType.BASS_OCTAVA_UP,
    R.drawable.bass_clef_octava_down to ClefType.BASS_OCTAVA_DOWN
)

/** Keys by their number of sharps, flats counting negative: from C flat to C sharp. */
val keySignatureIds = listOf(
    R.drawable.key_cflat, R.drawable.key_gflat, R.drawable.key_dflat, R.drawable.key_aflat,
    R.drawable.key_eflat, R.drawable.key_bflat, R.drawable.key_f, R.drawable.key_c,
    R.drawable.key_g, R.drawable.key_d, R.drawable.key_a, R.drawable.key_e, R.drawable.key_b,
    R.drawable.key_fsharp, R.drawable.key_csharp
).mapIndexed { index, id -> id to index - 7 }

val dynamicIds = listOf(
    R.drawable.pianissimo_molto to DynamicType.MOLTO_PIANISSIMO,
    R.drawable.pianissimo to DynamicType.PIANISSIMO,
    R.drawable.piano to DynamicType.PIANO,
    R.drawable.mezzo_piano to DynamicType.MEZZO_PIANO,
    R.drawable.mezzo_forte to DynamicType.MEZZO_FORTE,
    R.drawable.forte to DynamicType.FORTE,
    R.drawable.fortissimo to DynamicType.FORTISSIMO,
    R.drawable.fortissimo_molto to DynamicType.MOLTO_FORTISSIMO,
    R.drawable.sforzando to DynamicType.SFORZANDO,
    R.drawable.sforzandissimo to DynamicType.SFORZANDISSIMO,
    R.drawable.fortepiano to DynamicType.FORTE_PIANO,
    R.drawable.sforzando_piano to DynamicType.SFORZANDO_PIANO
)

fun getFermataIds() = listOf(
    R.drawable.fermata to FermataType.NORMAL,
    R.drawable.fermata_square to FermataType.SQUARE,
    R.drawable.fermata_triangle to FermataType.TRIANGLE
)

val pauseIds = listOf(R.drawable.breath to PauseType.BREATH, R.drawable.caesura to PauseType.CAESURA)

val navigationIds = listOf(
    R.drawable.coda to NavigationType.CODA,
    R.drawable.segno to NavigationType.SEGNO,
    R.drawable.da_capo to NavigationType.DA_CAPO,
    R.drawable.dal_segno to NavigationType.DAL_SEGNO,
    R.drawable.fine to NavigationType.FINE
)

/** The octave lines by their interval: 8va, 8vb, 15ma, 15mb. */
val octaveIds = listOf(
    R.drawable.octave to 8, R.drawable.octavemb to -8,
    R.drawable.octave15 to 15, R.drawable.octave15mb to -15
)

val ornamentIds = listOf(
    R.drawable.trill to OrnamentType.TRILL,
    R.drawable.mordent to OrnamentType.MORDENT,
    R.drawable.lower_mordent to OrnamentType.LOWER_MORDENT,
    R.drawable.turn to OrnamentType.TURN
)

/** Pedal marks: true draws a line, false the Ped. sign and star. */
val pedalIds = listOf(R.drawable.pedal to false, R.drawable.pedal_full to true)

/** Stave joins: true a grand-stave brace, false a bracket. */
val staveJoinIds = listOf(R.drawable.grand_stave to true, R.drawable.bracket_part to false)

/** Breaks: true a page break, false a system break. */
fun getBreakIds() = listOf(R.drawable.system_break to false, R.drawable.page_break to true)

/** Bar repeats by the number of bars repeated. */
fun getRepeatBarIds() = listOf(R.drawable.one_bar_repeat to 1, R.drawable.two_bar_repeat to 2)

/** Glissandos: true a wavy line, false a straight one. */
fun getGlissandoIds() = listOf(R.drawable.gliss to true, R.drawable.gliss_straight to false)

/** Beams: true beams the chosen notes together, false breaks their beam. */
val beamIds = listOf(R.drawable.beamed_quavers to true, R.drawable.beamed_quavers_broken to false)

val bowingIds = listOf(
    R.drawable.downbow_up to BowingType.DOWN,
    R.drawable.upbow_up to BowingType.UP,
    R.drawable.snap_pizzicato to BowingType.PIZZICATO,
    R.drawable.lh_pizzicato to BowingType.LH_PIZZICATO,
    R.drawable.harmonic to BowingType.HARMONIC
)

/** Finger numbers, 0 for an open string. */
val fingeringIds = numberIds.take(6).mapIndexed { finger, id -> id to finger }

/** Tremolos by their strokes, as the note value each stroke count repeats (TREMOLO_BEATS). */
val tremoloIds = listOf(
    R.drawable.tremolo_1 to Fraction(1, 8), R.drawable.tremolo_2 to Fraction(1, 16),
    R.drawable.tremolo_3 to Fraction(1, 32), R.drawable.tremolo_4 to Fraction(1, 64)
)

val wedgeIds = listOf(
    R.drawable.hairpin_crescendo to WedgeType.CRESCENDO,
    R.drawable.hairpin_diminuendo to WedgeType.DIMINUENDO
)

val noteHeadIds = listOf(
    R.drawable.tadpole_head to NoteHeadType.NORMAL,
    R.drawable.cross to NoteHeadType.CROSS,
    R.drawable.diamond to NoteHeadType.DIAMOND
)
