/*
 * Renders a time-signature picker with a toggle button for common time, a toggle button for cut
 * common time and a bordered custom selector. The caller chooses a column or row layout, and the
 * same inner content is placed in either one. No state is held here. Each pass redraws from the
 * timeSignature passed in, and every choice is reported only through set, so the caller must store
 * the result and pass it back.
 */
package org.pelvidex.ui.create.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.TimeSignatureType

import org.pelvidex.ui.R
import org.pelvidex.ui.util.ButtonState
import org.pelvidex.ui.util.CustomTimeSelector
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.SquareButton

@Composable
fun TimeSelector(
    modifier: Modifier,
    timeSignature: TimeSignature,
    column: Boolean,
    set: (TimeSignature) -> Unit
) {
    // The flag only picks the parent container. TimeSelectorInner emits its button row, gaps and
    // box directly into the calling scope, so they stack vertically in a Column and line up
    // horizontally in a Row.
    if (column) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TimeSelectorInner(
                timeSignature,
                set
            )
        }
    } else {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TimeSelectorInner(
                timeSignature,
                set
            )
        }
    }
}

/**
 * Each button reads timeSignature.type both to show itself as selected and to pick the value it
 * sends to set.
 */
@Composable
private fun TimeSelectorInner(
    timeSignature: TimeSignature,
    set: (TimeSignature) -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Clicking common while it is selected does not clear the choice. It sends a numeric
        // custom 4/4 instead, and from any other type the click sends common.
        SquareButton(
            R.drawable.common,
            modifier = Modifier.padding(10.dp),
            size = 45.dp,
            state = ButtonState.selected(timeSignature.type == TimeSignatureType.COMMON),
            onClick = {
                set(if (timeSignature.type == TimeSignatureType.COMMON) TimeSignature.custom(
                    4,
                    4
                ) else TimeSignature.common());
            }
        )
        Gap(0.2f)
        // Uses the same toggle rule as common: when selected, a click sends custom 2/2, and
        // otherwise it sends cutCommon.
        SquareButton(
            R.drawable.cut_common,
            size = 55.dp,
            state = ButtonState.selected(timeSignature.type == TimeSignatureType.CUT_COMMON),
            onClick = {
                set(if (timeSignature.type == TimeSignatureType.CUT_COMMON) TimeSignature.custom(
                    2,
                    2
                ) else TimeSignature.cutCommon());

            }
        )
    }
    Gap(0.5f)
    Box(
        Modifier
            .border(1.dp, MaterialTheme.colorScheme.onSurface)
            .padding(5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Receives the same value and callback as the buttons, so edits from both parts go through
        // the single set path.
        CustomTimeSelector(timeSignature, set)
    }
    Gap(0.5f)
}
