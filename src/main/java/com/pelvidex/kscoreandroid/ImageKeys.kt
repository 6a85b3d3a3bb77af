/*
 * Maps string keys for notation symbols to the Int IDs of Android drawable resources in the app's
 * generated R class. Each key is a category prefix, such as accidental_, clef_, dynamic_, note_,
 * rest_ or tadpole_head_, followed by the specific symbol. The whole table is one top-level
 * read-only val built once with mapOf and has no functions of its own. A lookup by key gives the
 * resource ID of the image for that symbol.
 */
package com.pelvidex.kscoreandroid

/**
 * mapOf keeps insertion order, so iteration follows the category grouping written here. Several
 * keys share one drawable: clef_alto, clef_mezzo and clef_soprano all give R.drawable.alto_clef,
 * and note_longa and tadpole_head_longa both give R.drawable.longa, as do the breve and semibreve
 * pairs. The note_ entries use the _up drawables, and the minim and semibreve rests use the _line
 * drawables. get on a key not listed here, such as "clef_tenor", returns null, while getValue
 * throws NoSuchElementException. Adding a key that is already present replaces the earlier value,
 * because mapOf keeps the last pair for a duplicate key.
 */
val imageKeys = mapOf(

    "accidental_double_flat" to R.drawable.double_flat,
    "accidental_double_sharp" to R.drawable.double_sharp,
    "accidental_flat" to R.drawable.flat,
    "accidental_natural" to R.drawable.natural,
    "accidental_sharp" to R.drawable.sharp,

    "arpeggio_part" to R.drawable.arpeggio_part,

    "articulation_accent" to R.drawable.accent,
    "articulation_marcato" to R.drawable.marcato,
    "articulation_marcato_up" to R.drawable.marcato_up,
    "articulation_staccatissimo" to R.drawable.spiccato_down,
    "articulation_staccatissimo_up" to R.drawable.spiccato_up,

    "bowing_down_upstem" to R.drawable.downbow_up,
    "bowing_down_downstem" to R.drawable.downbow_down,
    "bowing_up_upstem" to R.drawable.upbow_up,
    "bowing_up_downstem" to R.drawable.upbow_down,
    "bowing_pizzicato" to R.drawable.snap_pizzicato,
    "bowing_lh_pizzicato" to R.drawable.lh_pizzicato,
    "bowing_harmonic" to R.drawable.harmonic,

    "break_system" to R.drawable.system_break_blue,
    "break_page" to R.drawable.page_break_blue,

    "clef_alto" to R.drawable.alto_clef,
    "clef_bass" to R.drawable.bass_clef,
    "clef_bass_octava_up" to R.drawable.bass_clef_octava_up,
    "clef_bass_octava_down" to R.drawable.bass_clef_octava_down,
    "clef_mezzo" to R.drawable.alto_clef,
    "clef_percussion" to R.drawable.percussion_clef,
    "clef_soprano" to R.drawable.alto_clef,
    "clef_treble" to R.drawable.treble_clef,
    "clef_treble_octava_up" to R.drawable.treble_octava_up,
    "clef_treble_octava_down" to R.drawable.treble_octava_down,

    "dynamic_molto_pianissimo" to R.drawable.pianissimo_molto,
    "dynamic_pianissimo" to R.drawable.pianissimo,
    "dynamic_piano" to R.drawable.piano,
    "dynamic_mezzo_piano" to R.drawable.mezzo_piano,
    "dynamic_mezzo_forte" to R.drawable.mezzo_forte,
    "dynamic_forte" to R.drawable.forte,
    "dynamic_fortissimo" to R.drawable.fortissimo,
    "dynamic_molto_fortissimo" to R.drawable.fortissimo_molto,
    "dynamic_sforzando" to R.drawable.sforzando,
    "dynamic_sforzandissimo" to R.drawable.sforzandissimo,
    "dynamic_forte_piano" to R.drawable.fortepiano,
    "dynamic_sforzando_piano" to R.drawable.sforzando_piano,

    "fermata_normal" to R.drawable.fermata,
    "fermata_square" to R.drawable.fermata_square,
    "fermata_triangle" to R.drawable.fermata_triangle,

    "glissando_part" to R.drawable.gliss_part,

    "join_grand" to R.drawable.grand_stave,

    "note_hemidemisemiquaver" to R.drawable.hemidemisemiquaver_up,
    "note_demisemiquaver" to R.drawable.demisemiquaver_up,
    "note_semiquaver" to R.drawable.semiquaver_up,
    "note_quaver" to R.drawable.quaver_up,
    "note_crotchet" to R.drawable.crotchet_up,
    "note_minim" to R.drawable.minim_up,
    "note_semibreve" to R.drawable.semibreve,
    "note_breve" to R.drawable.breve,
    "note_longa" to R.drawable.longa,

    "number_zero" to R.drawable.zero,
    "number_one" to R.drawable.one,
    "number_two" to R.drawable.two,
    "number_three" to R.drawable.three,
    "number_four" to R.drawable.four,
    "number_five" to R.drawable.five,
    "number_six" to R.drawable.six,
    "number_seven" to R.drawable.seven,
    "number_eight" to R.drawable.eight,
    "number_nine" to R.drawable.nine,

    "navigation_coda" to R.drawable.coda,
    "navigation_da_capo" to R.drawable.da_capo,
    "navigation_dal_segno" to R.drawable.dal_segno,
    "navigation_fine" to R.drawable.fine,
    "navigation_segno" to R.drawable.segno,

    "octave_8va" to R.drawable.octave,
    "octave_8mb" to R.drawable.octavemb,
    "octave_15va" to R.drawable.octave15,
    "octave_15mb" to R.drawable.octave15mb,

    "ornament_mordent" to R.drawable.mordent,
    "ornament_lower_mordent" to R.drawable.lower_mordent,
    "ornament_trill" to R.drawable.trill,
    "ornament_trill_part" to R.drawable.trill_part,
    "ornament_turn" to R.drawable.turn,

    "pause_breath" to R.drawable.breath,
    "pause_caesura" to R.drawable.caesura,

    "pedal_start" to R.drawable.pedal,
    "pedal_star" to R.drawable.pedal_end,

    "rest_hemidemisemiquaver" to R.drawable.hemidemisemiquaver_rest,
    "rest_demisemiquaver" to R.drawable.demisemiquaver_rest,
    "rest_semiquaver" to R.drawable.semiquaver_rest,
    "rest_quaver" to R.drawable.quaver_rest,
    "rest_crotchet" to R.drawable.crotchet_rest,
    "rest_minim" to R.drawable.minim_rest_line,
    "rest_semibreve" to R.drawable.semibreve_rest_line,
    "rest_breve" to R.drawable.breve_rest,
    "rest_longa" to R.drawable.longa_rest,

    "stave_join_top" to R.drawable.stavejoin_top,
    "stave_join_bottom" to R.drawable.stavejoin_bottom,

    "tadpole_head" to R.drawable.tadpole_head,
    "tadpole_head_empty" to R.drawable.tadpole_head_empty,
    "tadpole_head_cross" to R.drawable.cross,
    "tadpole_head_cross_empty" to R.drawable.cross_minim,
    "tadpole_head_diamond" to R.drawable.diamond,
    "tadpole_head_diamond_empty" to R.drawable.diamond_minim,
    "tadpole_head_longa" to R.drawable.longa,
    "tadpole_head_breve" to R.drawable.breve,
    "tadpole_head_semibreve" to R.drawable.semibreve,

    "tail_up_stem" to R.drawable.tail_up_stem,
    "tail_down_stem" to R.drawable.tail_down_stem,

    "time_signature_common" to R.drawable.common,
    "time_signature_cut_common" to R.drawable.cut_common

    )
