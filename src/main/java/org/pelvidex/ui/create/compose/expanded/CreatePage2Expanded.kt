/*
 * Lays out the second step of the score-creation wizard for wide screens, with controls for key
 * signature, time signature, tempo, upbeat bar, page size and number of bars inside a WizardFrame
 * that carries the next and cancel actions. Each control reads its current value from the model's
 * newScoreDescriptor and sends every change through a CreateInterface setter. Nothing in this
 * function writes to the descriptor itself. A tablet-sized preview renders the page with a default
 * model and a stub interface.
 */
package org.pelvidex.ui.create.compose.expanded

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import org.pelvidex.ui.R
import org.pelvidex.ui.create.compose.TimeSelector
import org.pelvidex.ui.create.compose.WizardFrame
import org.pelvidex.ui.create.compose.compact.BarsRow
import org.pelvidex.ui.create.compose.compact.Label
import org.pelvidex.ui.create.compose.compact.PageSizeRow
import org.pelvidex.ui.create.compose.compact.UpbeatRow
import org.pelvidex.ui.create.viewmodel.CreateInterface
import org.pelvidex.ui.create.viewmodel.CreateModel
import org.pelvidex.ui.stubs.StubCreateInterface
import org.pelvidex.ui.theme.compose.PopupTheme
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.KeySelector
import org.pelvidex.ui.util.TempoSelector

/**
 * The preview passes no-op next and cancel callbacks, so the wizard buttons do nothing when
 * pressed here.
 */
@Preview(device = Devices.TABLET)
@Composable
private fun Preview() {
    PopupTheme {
        CreatePage2Expanded(
            model = CreateModel(),
            next = {},
            cancel = {},
            iface = StubCreateInterface()
        )
    }
}

@Composable
fun CreatePage2Expanded(
    model: CreateModel,
    next: () -> Unit,
    cancel: () -> Unit,
    iface: CreateInterface
) {
    WizardFrame(
        title = R.string.create_score_key_signature,
        next = next,
        cancel = cancel
    ) {
        // The descriptor is read once when the frame content composes, and every control below
        // takes its value from this same snapshot.
        val descriptor = model.newScoreDescriptor
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            KeySelector(
                selected = descriptor.keySignature,
                onSelect = { iface.setKeySignature(it) },
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Label(textId = R.string.create_score_time_signature)
            // The unnamed false is passed by position, so its meaning follows TimeSelector's
            // parameter order and shifts if that order changes.
            TimeSelector(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                timeSignature = descriptor.timeSignature,
                false,
                set = { iface.setTimeSignature(it) })
            Label(textId = R.string.create_score_tempo)
            TempoSelector(
                tempo = descriptor.tempo,
                update = { iface.setTempo(it) }
            )
            // This half-weight gap, and the one before the page-size row, spread the column's
            // spare vertical space.
            Gap(weight = 0.5f)
            Label(textId = R.string.upbeatbar)
            // The timeSignature parameter is given the descriptor's upBeat value, not its time
            // signature. The enable toggle passes a method reference, while the other callbacks
            // wrap their setter in a lambda.
            UpbeatRow(
                upbeatEnabled = descriptor.upbeatEnabled,
                setEnabled = iface::setUpbeatEnabled,
                timeSignature = descriptor.upBeat,
                set = { iface.setUpbeatBar(it) }
            )
            Gap(weight = 0.5f)
            // Because the row only wraps its content width, the page-size and bar-count groups sit
            // side by side from the left edge.
            Row(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Label(textId = R.string.page_size)
                    PageSizeRow(selected = descriptor.pageSize,
                        select = { iface.setPageSize(it) })
                }
                // A full-weight gap separates the page-size group from the bar-count group.
                Gap(weight = 1f)
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Label(textId = R.string.num_bars)
                    BarsRow(numBars = descriptor.numBars, set = { iface.setNumBars(it) })
                }
            }
        }
    }
}
