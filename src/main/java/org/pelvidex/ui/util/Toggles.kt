package org.pelvidex.ui.util

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.pelvidex.ui.R
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.main.window.compact

/** A row of image buttons of which the one at index [selected] shows as chosen. */
@Composable
fun ToggleRow(ids: List<Int>, toggleStringId: (Int) -> String, selected: Int, onChanged: (Int) -> Unit) {
    Row {
        ids.forEachIndexed { index, id ->
            SquareButton(id, state = ButtonState.selected(index == selected), tag = toggleStringId(index)) {
                onChanged(index)
            }
        }
    }
}

@Composable
fun ToggleButton(drawable: Int, selected: Boolean, onClick: () -> Unit, tag: String = "") {
    SquareButton(drawable, state = ButtonState.selected(selected), tag = tag, onClick = onClick)
}

/**
 * The images of [res] as buttons over [rows] rows, filled row by row; a tap reports the index of
 * its entry in [res].
 */
@Composable
fun <T> IdRow(modifier: Modifier, res: List<Pair<Int, T>>, rows: Int = 1, selected: Int = -1, onSelect: (Int) -> Unit) {
    val columns = ((res.size + rows - 1) / rows).coerceAtLeast(1)
    Column(modifier) {
        res.chunked(columns).forEachIndexed { row, entries ->
            Row {
                entries.forEachIndexed { column, (drawable, _) ->
                    val index = row * columns + column
                    SquareButton(drawable, state = ButtonState.selected(index == selected)) { onSelect(index) }
                }
            }
        }
    }
}

@Composable
fun UpDownRow(up: Boolean, onChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier) { UpDownButtons(up, onChange, UpDownRowLabelLambda) }
}

@Composable
fun UpDownColumn(isUp: Boolean, onChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier) { UpDownButtons(isUp, onChange, UpDownColumnLabelLambda) }
}

/** Up and down stacked in compact windows, where the width is short, and side by side otherwise. */
@Composable
fun UpDownDependent(modifier: Modifier, isUp: Boolean, stateChanged: (Boolean) -> Unit) {
    if (LocalWindowSizeClass.current.compact()) {
        UpDownColumn(isUp, stateChanged, modifier)
    } else {
        UpDownRow(isUp, stateChanged, modifier)
    }
}

@Composable
private fun UpDownButtons(up: Boolean, onChange: (Boolean) -> Unit, label: (Int) -> String) {
    SquareButton(R.drawable.up, state = ButtonState.selected(up), tag = label(0)) { onChange(true) }
    SquareButton(R.drawable.down, state = ButtonState.selected(!up), tag = label(1)) { onChange(false) }
}
