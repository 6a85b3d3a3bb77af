package org.pelvidex.ui.create.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.engine.types.ClefType
import org.pelvidex.ui.R
import org.pelvidex.ui.util.ButtonState
import org.pelvidex.ui.util.SquareButton

/** The clefs offered for a stave, with their images. */
private val clefIds = listOf(
    ClefType.TREBLE to R.drawable.treble_clef, ClefType.BASS to R.drawable.bass_clef, ClefType.ALTO to R.drawable.alto_clef,
    ClefType.TREBLE_OCTAVA_DOWN to R.drawable.treble_octava_down, ClefType.BASS_OCTAVA_DOWN to R.drawable.bass_clef_octava_down
)

/** A row of clefs for each stave of the instrument; choosing one gives the instrument with it. */
@Composable
fun ClefRow(instrument: Instrument, onChange: (Instrument) -> Unit) {
    Column {
        instrument.clefs.forEachIndexed { stave, clef ->
            Row {
                clefIds.forEach { (type, id) ->
                    SquareButton(id, state = if (type == clef) ButtonState.SELECTED else ButtonState.NONE, tag = "$stave$type") {
                        onChange(instrument.copy(clefs = instrument.clefs.toMutableList().also { it[stave] = type }))
                    }
                }
            }
        }
    }
}
