/*
 * Provides the background and foreground color labels as ColumnScope composables, both drawn at
 * 15sp.
 */
package org.pelvidex.ui.settings.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import org.pelvidex.ui.R

/**
 * Colors the text with the theme's onSurface color so it contrasts with surface backgrounds.
 */
internal val backgroundColorLabel: @Composable (ColumnScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.settings_background_color),
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 15.sp
    )
}

/**
 * Same as backgroundColorLabel except for the string resource it shows.
 */
internal val foregroundColorLabel: @Composable (ColumnScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.settings_foreground_color),
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 15.sp
    )
}
