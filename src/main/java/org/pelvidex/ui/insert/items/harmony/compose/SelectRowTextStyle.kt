/*
 * Composable function object returning the theme's bodyMedium style, so it must be invoked during
 * composition.
 */
package org.pelvidex.ui.insert.items.harmony.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

internal object SelectRowTextStyle : @Composable() () -> TextStyle {
    @Composable
    override fun invoke() = MaterialTheme.typography.bodyMedium
}
