/*
 * Chooses an editor panel for one kind of score event and shows it on the theme's surface color.
 * The caller passes the event type, and a single `when` picks the matching editor composable.
 * Several types share one editor, such as `TextEdit` or `DeleteOnlyEdit`. The `scale` value
 * reaches only the editors that take it. Any type without its own branch falls back to
 * `DefaultEdit`.
 */
package org.pelvidex.ui.edit.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.pelvidex.kscore.engine.types.EventType
import org.pelvidex.ui.edit.items.clef.compose.ClefEdit
import org.pelvidex.ui.edit.items.dynamics.compose.DynamicsEdit
import org.pelvidex.ui.edit.items.fermata.compose.FermataEdit
import org.pelvidex.ui.edit.items.fingering.compose.FingeringEdit
import org.pelvidex.ui.edit.items.glissando.compose.GlissandoEdit
import org.pelvidex.ui.edit.items.harmony.compose.HarmonyEdit
import org.pelvidex.ui.edit.items.instrumentedit.compose.InstrumentEdit
import org.pelvidex.ui.edit.items.keysignature.compose.KeySignatureEdit
import org.pelvidex.ui.edit.items.navigation.compose.NavigationEdit
import org.pelvidex.ui.edit.items.octave.compose.OctaveEdit
import org.pelvidex.ui.edit.items.ornament.compose.OrnamentEdit
import org.pelvidex.ui.edit.items.pause.compose.PauseEdit
import org.pelvidex.ui.edit.items.pedal.compose.PedalEdit
import org.pelvidex.ui.edit.items.slur.compose.SlurEdit
import org.pelvidex.ui.edit.items.stavejoin.compose.StaveJoinEdit
import org.pelvidex.ui.edit.items.tempo.compose.TempoEdit
import org.pelvidex.ui.edit.items.text.compose.LyricEdit
import org.pelvidex.ui.edit.items.text.compose.TextEdit
import org.pelvidex.ui.edit.items.timesignature.compose.TimeSignatureEdit
import org.pelvidex.ui.edit.items.wedge.compose.WedgeEdit

/**
 * Has no state of its own, so it recomposes to a different editor whenever `type` changes. Layout
 * and size come entirely from the caller's `modifier`.
 */
@Composable
fun EditPanel(modifier: Modifier, type: EventType, scale: Float)
{
    // The background is appended to the caller's modifier, so the caller's size and placement
    // still apply and the surface color fills that area.
    Box(modifier = modifier.background(MaterialTheme.colorScheme.surface))
    {
        // Sets the default content color to `onSurface` for every editor below, so text and icons
        // that don't set their own color contrast with the surface background drawn above.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
            when (type) {
                // `ARTICULATION`, `BOWING`, `BREAK`, `DURATION` and `TIE` all map to
                // `DeleteOnlyEdit`, which takes no scale, so these five types get the same panel.
                EventType.ARTICULATION -> {
                    DeleteOnlyEdit()
                }
                EventType.BOWING -> {
                    DeleteOnlyEdit()
                }

                EventType.BREAK -> {
                    DeleteOnlyEdit()
                }

                // `CLEF`, `KEY_SIGNATURE`, `ORNAMENT`, `PART`, `STAVE_JOIN` and `TIME_SIGNATURE`
                // call editors without `scale`, so changing the scale has no effect on them here.
                EventType.CLEF -> {
                    ClefEdit()
                }

                // Eight types share `TextEdit(scale)`: `COMPOSER`, `EXPRESSION_DASH`,
                // `EXPRESSION_TEXT`, `LYRICIST`, `REHEARSAL_MARK`, `SUBTITLE`, `TEMPO_TEXT` and
                // `TITLE`.
                EventType.COMPOSER -> {
                    TextEdit(scale)
                }

                EventType.DURATION -> {
                    DeleteOnlyEdit()
                }

                EventType.DYNAMIC -> {
                    DynamicsEdit(scale)
                }

                EventType.EXPRESSION_DASH -> {
                    TextEdit(scale)
                }

                EventType.EXPRESSION_TEXT -> {
                    TextEdit(scale)
                }

                EventType.FERMATA -> {
                    FermataEdit(scale)
                }

                EventType.FINGERING -> {
                    FingeringEdit(scale)
                }

                EventType.GLISSANDO -> {
                    GlissandoEdit(scale)
                }

                EventType.HARMONY -> {
                    HarmonyEdit(scale)
                }

                EventType.KEY_SIGNATURE -> {
                    KeySignatureEdit()
                }

                EventType.LYRICIST -> {
                    TextEdit(scale)
                }

                // `LYRIC` goes to `LyricEdit` rather than the shared `TextEdit`, even though both
                // come from the same text package.
                EventType.LYRIC -> {
                    LyricEdit(scale)
                }

                EventType.NAVIGATION -> {
                    NavigationEdit(scale)
                }

                EventType.OCTAVE -> {
                    OctaveEdit(scale)
                }

                EventType.ORNAMENT -> {
                    OrnamentEdit()
                }

                // The `PART` type is edited by `InstrumentEdit`, so the branch name and the editor
                // name differ.
                EventType.PART -> {
                    InstrumentEdit()
                }

                EventType.PAUSE -> {
                    PauseEdit(scale)
                }

                EventType.PEDAL -> {
                    PedalEdit(scale)
                }

                EventType.REHEARSAL_MARK -> {
                    TextEdit(scale)
                }

                EventType.SLUR -> {
                    SlurEdit(scale)
                }

                EventType.STAVE_JOIN -> {
                    StaveJoinEdit()
                }

                EventType.SUBTITLE -> {
                    TextEdit(scale)
                }

                EventType.TEMPO -> {
                    TempoEdit(scale)
                }

                // `TEMPO_TEXT` uses the shared `TextEdit`, while `TEMPO` above has its own
                // `TempoEdit`.
                EventType.TEMPO_TEXT -> {
                    TextEdit(scale)
                }


                EventType.TIE -> {
                    DeleteOnlyEdit()
                }

                EventType.TIME_SIGNATURE -> {
                    TimeSignatureEdit()
                }

                EventType.TITLE -> {
                    TextEdit(scale)
                }

                EventType.WEDGE -> {
                    WedgeEdit(scale)
                }

                else -> {
                    // Every `EventType` value without a branch lands here. A new enum constant
                    // therefore compiles without a change and shows `DefaultEdit` until a branch
                    // is added for it.
                    DefaultEdit(scale)
                }
            }
        }
    }
}
