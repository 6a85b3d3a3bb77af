/*
 * Edits a tempo event: TempoEdit gets the model and edit interface from EditViewModel via VMView,
 * and the private function builds a Tempo from the event's parameters and writes back changes.
 */
package org.pelvidex.ui.edit.items.tempo.compose

import androidx.compose.runtime.Composable
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.tempo.Tempo
import com.pelvidex.kscore.engine.types.EventParam
import org.apache.commons.math3.fraction.Fraction
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.edit.compose.EditFrame
import org.pelvidex.ui.edit.model.EditModel
import org.pelvidex.ui.edit.viewmodel.EditInterface
import org.pelvidex.ui.edit.viewmodel.EditViewModel
import org.pelvidex.ui.util.TempoSelector

@Composable
fun TempoEdit(scale:Float) {
    VMView(EditViewModel::class) { model, vmi, _ ->
        TempoEditInternal(model, vmi, scale)
    }
}

@Composable
private fun TempoEditInternal(model: EditModel, vmi: EditInterface, scale:Float) {
    EditFrame(vmi, scale = scale) {

        // If the event lacks either parameter, the tempo falls back to a crotchet at 120 BPM, so
        // the selector always gets a complete value.
        val tempo = Tempo(
            model.editItem.event.getParam(EventParam.DURATION) ?: crotchet(),
            model.editItem.event.getParam(EventParam.BPM) ?: 120
        )

        TempoSelector(tempo) {
            // Each parameter is written only when it differs, so changing 120 to 96 BPM with the
            // same duration sends just one BPM update.
            if (it.bpm != tempo.bpm) {
                vmi.updateParam<Int>(EventParam.BPM, it.bpm)
            }
            if (it.duration != tempo.duration) {
                vmi.updateParam<Fraction>(EventParam.DURATION, it.duration)
            }
        }
    }
}
