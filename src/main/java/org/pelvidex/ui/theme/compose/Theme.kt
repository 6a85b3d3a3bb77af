/*
 * Wraps composable content in Material 3 themes that share one shapes set: a dark-typography theme
 * over a chosen color scheme, and a popup theme with black-on-white surfaces and contrast
 * typography.
 */
package org.pelvidex.ui.theme.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import org.pelvidex.ui.theme.shapes
import org.pelvidex.ui.theme.typographyContrast
import org.pelvidex.ui.theme.typographyDark

@Composable
fun AscoreTheme(scheme: ColorScheme = MaterialTheme.colorScheme, content: @Composable () -> Unit)
{
    MaterialTheme(
        colorScheme = scheme,
        shapes = shapes,
        typography = typographyDark
    ) {
        // Because it is read inside the new MaterialTheme, colorScheme here is the passed scheme,
        // so the default content color follows its onSurface.
        CompositionLocalProvider(
            LocalContentColor provides MaterialTheme.colorScheme.onSurface,
        ) {
            content()
        }
    }
}

@Composable
fun PopupTheme(content: @Composable () -> Unit)
{
    // All other color roles are inherited from the enclosing theme.
    val scheme = MaterialTheme.colorScheme.copy(
        surface = Color.White,
        onSurface = Color.Black
    )
    MaterialTheme(
        colorScheme = scheme,
        shapes = shapes,
        typography = typographyContrast,
        content = content
    )
}
