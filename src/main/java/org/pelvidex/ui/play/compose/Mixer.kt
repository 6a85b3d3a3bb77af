/*
 * Draws the mixer: one row per part with a volume slider and mute and solo toggles, then loop,
 * shuffle and chord toggles. While chord playback is on, an instrument list for chords follows.
 * Every control calls MixerInterface. What is shown comes only from model.playbackState, so a
 * control changes on screen once the view model's model does.
 */
package org.pelvidex.ui.play.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.common.block
import org.pelvidex.ui.play.viewmodel.MixerInterface
import org.pelvidex.ui.play.viewmodel.MixerModel
import org.pelvidex.ui.play.viewmodel.MixerViewModel
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.util.ButtonState
import org.pelvidex.ui.util.InstrumentList
import org.pelvidex.ui.util.LabelText
import org.pelvidex.ui.util.SquareButton

/** The loudest volume a part can have: volumes are percentages, as playback reads them. */
private const val MAX_VOLUME = 100

/** Each part's volume, mute and solo; loop, shuffle rhythm, and chord symbols played on an instrument. */
@Composable
fun Mixer(dismiss: () -> Unit) {
    // VMView supplies MixerViewModel's model and interface; DialogTheme takes dismiss and hands
    // the content the modifier it lays out with.
    VMView(MixerViewModel::class) { model, iface, _ ->
        DialogTheme(dismiss) { modifier -> MixerInternal(modifier, model, iface) }
    }
}

@Composable
private fun MixerInternal(modifier: Modifier, model: MixerModel, iface: MixerInterface) {
    val state = model.playbackState
    Column(modifier) {
        LabelText(R.string.mixer)
        // Weighted, the list takes only the height left after the toggle row and the instrument
        // list below are measured, so those stay on screen however many parts there are.
        LazyColumn(Modifier.weight(1f)) {
            // MixerInterface counts parts from 1, so the row at index 0 controls part 1, and its
            // buttons are tagged mute1 and solo1.
            itemsIndexed(state.instruments) { index, instrument ->
                val part = index + 1
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(instrument.abbreviation, Modifier.width(block(1.5f)))
                    // The slider reports a Float in 0 to 100, and toInt truncates it: a drag to
                    // 57.8 sets volume 57. Every change during a drag calls setVolume.
                    Slider(instrument.volume.toFloat(), { iface.setVolume(part, it.toInt()) }, Modifier.weight(1f),
                        valueRange = 0f..MAX_VOLUME.toFloat())
                    Toggle(R.drawable.mute, instrument.mute, "mute$part") { iface.toggleMute(part) }
                    Toggle(R.drawable.solo, instrument.solo, "solo$part") { iface.toggleSolo(part) }
                }
            }
        }
        Row {
            // The interface's no-argument toggles are passed as method references.
            Toggle(R.drawable.loop, state.loop, "loop", iface::toggleLoop)
            Toggle(R.drawable.shuffle, state.shuffle, "shuffle", iface::toggleShuffle)
            Toggle(R.drawable.chord, state.harmonies, "chord", iface::toggleHarmonies)
        }
        // The instrument list is composed only while chord playback is on, at a fixed height of
        // four blocks.
        if (state.harmonies) {
            Text(stringResource(R.string.mixer_harmony_instrument))
            InstrumentList(Modifier.height(block(4)), model.availableInstruments, state.harmonyInstrument, iface::setHarmonyInstrument)
        }
    }
}

/**
 * A SquareButton shown as selected while on is true.
 */
@Composable
private fun Toggle(@DrawableRes image: Int, on: Boolean, tag: String, toggle: () -> Unit) {
    SquareButton(image, state = if (on) ButtonState.SELECTED else ButtonState.NONE, tag = tag, onClick = toggle)
}
