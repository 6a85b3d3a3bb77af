/*
 * Draws a rows-by-columns grid of square image buttons inside a themed box and reports the tapped
 * cell's flat index through onSelect. That index, row * columns + column, picks each cell's image
 * and tag and is compared with selected() to mark the chosen cell, so images needs at least rows *
 * columns entries.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.pelvidex.ui.common.block
import org.pelvidex.ui.util.ButtonState
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.ThemeBox

@Composable
public fun GridSelection(
  images: List<Int>,
  rows: Int,
  columns: Int,
  modifier: Modifier = Modifier,
  size: Dp = block(),
  gap: Dp = 2.dp,
  border: Boolean = false,
  itemBorder: Boolean = false,
  tag: (Int) -> String = { "" },
  selected: () -> Int? = { null },
  onSelect: (Int) -> Unit,
) {
  // Each cell takes its button size plus one trailing gap, so with size 40dp, gap 2dp and 3
  // columns the box is 126dp wide.
  val fullSize = size + gap
	val sizedModifier = modifier.size(fullSize * columns, fullSize * rows)
	val boxModifier = if (border) sizedModifier.border(2.dp, MaterialTheme.colorScheme.onSurface) else sizedModifier
	ThemeBox(modifier=boxModifier){
		Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			(0 until rows).forEach { row ->
				Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
          (0 until columns).forEach { column ->
            val position = row * columns + column
						val image = images[position]
            val tag = tag(position)
						// A null from selected() leaves every cell unselected.
						val state = ButtonState.selected(selected() != null && selected() == position)
            SquareButton(image, size=size, border=itemBorder, tag=tag, state = state,
              onClick = { onSelect(position) })
            // This trailing gap, and the one after each row, is the extra space counted in
            // fullSize.
            Gap(gap)
					}
				}
        Gap(gap)
			}
		}
	}


}
