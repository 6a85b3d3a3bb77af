/*
 * Wraps preview content in the app theme with a fixed light scheme. It also supplies a window size
 * class, tablet by default, so layouts that read LocalWindowSizeClass can render in previews.
 */
package org.pelvidex.ui.util

import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.main.window.tabletWindowSize
import org.pelvidex.ui.theme.compose.AscoreTheme

@Composable
fun AScorePreview(wsc: WindowSizeClass = tabletWindowSize, content: @Composable () -> Unit) {
    AscoreTheme(scheme = lightColorScheme()) {
        // Content reads the size class through this local, so the provider must wrap content.
        CompositionLocalProvider(LocalWindowSizeClass provides wsc) {
            content()
        }
    }
}
