/*
 * Maps a LayoutID to the Compose insert or input panel that edits it, and wraps every result in
 * ThemeBox so each panel gets the same theme. The lambda is a single when over the enum, and the
 * LayoutID.* import allows the bare constant names. Most panels are referenced by fully qualified
 * name; only PageMargins, InsertChoosePanel and PercussionInputPanel are imported. Callers invoke
 * panelFor from a composable context with the id to show, and any id that is not listed gives
 * ThemeBox empty content.
 */
package org.pelvidex.ui.main.panel.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import org.pelvidex.ascore2.features.ui.model.LayoutID
import org.pelvidex.ascore2.features.ui.model.LayoutID.*
import org.pelvidex.ui.input.compose.percussion.PercussionInputPanel
import org.pelvidex.ui.insert.choose.compose.InsertChoosePanel
import org.pelvidex.ui.insert.items.pagemargins.compose.PageMargins
import org.pelvidex.ui.util.ThemeBox

/**
 * Being an object property, panelFor is built once and the same instance is shared by every
 * caller.
 */
object PanelContent {
    // Shows the insert panel matching the given layout id, inside a themed box
    internal val panelFor: @Composable (LayoutID) -> Unit = {
            ThemeBox {
                // it is the LayoutID passed to the lambda. Because the when has an else branch, it
                // compiles as a statement and need not cover every constant, so a new LayoutID
                // needs no change here unless it should show a panel.
                when (it) {
                    // Each branch calls a composable with no arguments, so every panel must obtain
                    // its own state rather than receive it from this mapping.
                    BAR -> org.pelvidex.ui.insert.items.bars.compose.BarInsert()
                    DYNAMIC -> org.pelvidex.ui.insert.items.dynamic.compose.DynamicInsert()
                    SCORE_BREAK -> org.pelvidex.ui.insert.items.scorebreak.compose.ScoreBreak()
                    TEMPO -> org.pelvidex.ui.insert.items.tempo.compose.TempoInsert()
                    SEGMENT_WIDTH -> org.pelvidex.ui.insert.items.segmentwidth.compose.SegmentWidth()
                    TEXT -> org.pelvidex.ui.insert.items.text.compose.TextInsert()
                    METADATA -> org.pelvidex.ui.insert.items.meta.compose.MetaInsert()
                    TUPLET -> org.pelvidex.ui.insert.items.tuplet.compose.TupletInsert()
                    KEY -> org.pelvidex.ui.insert.items.keysignature.compose.KeySignatureInsert()
                    INSTRUMENT -> org.pelvidex.ui.insert.items.instrument.compose.InstrumentInsert()
                    CLEF -> org.pelvidex.ui.insert.items.clef.compose.ClefInsert()
                    VOLTA -> org.pelvidex.ui.insert.items.volta.compose.VoltaInsert()
                    REPEAT_BAR -> org.pelvidex.ui.insert.items.repeatbar.compose.RepeatBarInsert()
                    PAUSE -> org.pelvidex.ui.insert.items.pause.compose.PauseInsert()
                    PAGE_SIZE -> org.pelvidex.ui.insert.items.pagesize.compose.PageSize()
                    MARGIN -> PageMargins()
                    TIE -> org.pelvidex.ui.insert.items.tie.compose.TieInsert()
                    NAVIGATION -> org.pelvidex.ui.insert.items.navigation.compose.NavigationInsert()
                    ARTICULATION -> org.pelvidex.ui.insert.items.articulation.compose.ArticulationInsert()
                    OCTAVE -> org.pelvidex.ui.insert.items.octave.compose.OctaveInsert()
                    TIME -> org.pelvidex.ui.insert.items.timesignature.compose.TimeSignatureInsert()
                    BEAM -> org.pelvidex.ui.insert.items.beam.compose.BeamInsert()
                    // WEDGE resolves to WedgeInsert from the octave package, not a separate wedge
                    // package, so moving either class means updating this path.
                    WEDGE -> org.pelvidex.ui.insert.items.octave.compose.WedgeInsert()
                    BAR_NUMBERING -> org.pelvidex.ui.insert.items.barnumbering.compose.BarNumberingInsert()
                    SLUR -> org.pelvidex.ui.insert.items.slur.compose.SlurInsert()
                    FINGERING -> org.pelvidex.ui.insert.items.fingering.compose.FingeringInsert()
                    ORNAMENT -> org.pelvidex.ui.insert.items.ornament.compose.OrnamentInsert()
                    TRANSPOSE_TO -> org.pelvidex.ui.insert.items.transposeto.compose.TransposeTo()
                    HARMONY -> org.pelvidex.ui.insert.items.harmony.compose.HarmonyInsert()
                    LYRIC -> org.pelvidex.ui.insert.items.lyric.compose.LyricInsert()
                    GROUP_STAVES -> org.pelvidex.ui.insert.items.groupstaves.compose.GroupStavesInsert()
                    // TRANSPOSE_BY is the only entry qualified by the unnamed prefix rather than
                    // an org.pelvidex path.
                    TRANSPOSE_BY -> unnamed.TransposeBy()
                    PEDAL -> org.pelvidex.ui.insert.items.pedal.compose.PedalInsert()
                    GLISSANDO -> org.pelvidex.ui.insert.items.glissando.compose.GlissandoInsert()
                    TREMOLO -> org.pelvidex.ui.insert.items.tremolo.compose.TremoloInsert()
                    BOWING -> org.pelvidex.ui.insert.items.bowing.compose.BowingInsert()
                    BARLINE -> org.pelvidex.ui.insert.items.barline.compose.BarLineInsert()
                    // KEYBOARD, INSERT_CHOOSE and PERCUSSION open input or chooser panels rather
                    // than item inserts, yet share the same ThemeBox wrapper.
                    KEYBOARD -> org.pelvidex.ui.keyboard.compose.KeyboardPanel()
                    INSERT_CHOOSE -> InsertChoosePanel()
                    PERCUSSION -> PercussionInputPanel()
                    else -> {

                    }

                }
            }
        }
}
