/*
 * Lets the user pick the UI background and foreground colours from one fixed palette of ten. In
 * each row of swatches, the one equal to the current colour gets a thicker border, and a tapped
 * colour goes to that row's setter. The current colours are read from the given ColorScheme, so
 * the frames move only once the caller passes a changed scheme.
 */
package org.pelvidex.ui.settings.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The colours to choose from, light to dark. */
private val palette = listOf(
    Color.White, Color(0xFFFFF8E1), Color(0xFFE3F2FD), Color(0xFFE8F5E9), Color.LightGray,
    Color.Gray, Color(0xFF0D47A1), Color(0xFF1B5E20), Color.DarkGray, Color.Black
)

/** A row of swatches for the background and one for the foreground; the current ones are framed. */
@Composable
fun ColorPicker(modifier: Modifier, colors: ColorScheme, setBackground: (Color) -> Unit, setForeground: (Color) -> Unit) {
    Column(modifier.background(colors.surface).padding(10.dp)) {
        backgroundColorLabel()
        Swatches(colors.surface, colors.onSurface, setBackground)
        foregroundColorLabel()
        // onSurface is both the current colour and the frame colour here, so the frames match the
        // text colour.
        Swatches(colors.onSurface, colors.onSurface, setForeground)
    }
}

@Composable
private fun Swatches(current: Color, frame: Color, set: (Color) -> Unit) {
    Row(Modifier.padding(vertical = 5.dp)) {
        // A current colour that is not in the palette frames no swatch.
        palette.forEach { color ->
            Box(
                Modifier.padding(2.dp).size(24.dp).background(color)
                    .border(if (color == current) 3.dp else 1.dp, frame).clickable { set(color) }
            )
        }
    }
}
