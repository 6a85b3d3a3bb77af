/*
 * Gives composable content a Material theme using Material's stock dark or light palette. Callers
 * may pass darkTheme to override the system-derived value.
 */
package com.pelvidex.kscoreandroid.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/** Material's own light or dark colours, following the system setting. */
@Composable
fun KScoreAndroidTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(colors = if (darkTheme) darkColors() else lightColors(), content = content)
}
