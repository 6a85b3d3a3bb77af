/*
 * Keeps the colour scheme in a StateFlow seeded from the stored background and foreground, falling
 * back to the light scheme's surface and onSurface. Each change writes both back. Fonts are stored
 * under one key per text type and read fresh on each call.
 */
package org.pelvidex.ascore2.features.settings.repository

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.pelvidex.kscore.engine.core.area.factory.TextType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.pelvidex.ascore2.features.settings.SettingsDataSource

private const val BACKGROUND = "background_color"
private const val FOREGROUND = "foreground_color"
/**
 * Prefix for the font keys; the text type's name follows it.
 */
private const val FONT = "font_"

/**
 * The colours of the UI and the fonts assigned to text types. Of the colours only the background
 * (surface, background) and the foreground (onSurface, onBackground) are the user's, so only
 * those are kept.
 */
class SettingsRepository(private val settingsDataSource: SettingsDataSource) {
    private val colors = MutableStateFlow(lightColorScheme().let { default ->
        withColors(
            default,
            settingsDataSource.getInt(BACKGROUND)?.let { Color(it) } ?: default.surface,
            settingsDataSource.getInt(FOREGROUND)?.let { Color(it) } ?: default.onSurface
        )
    })

    fun getColors(): StateFlow<ColorScheme> = colors

    fun setColors(func: ColorScheme.() -> ColorScheme) {
        // The caller's function edits the current scheme. Only its surface and onSurface are kept,
        // so a change made only to background or onBackground is overwritten by them.
        val changed = colors.value.func()
        settingsDataSource.setInt(BACKGROUND, changed.surface.toArgb())
        settingsDataSource.setInt(FOREGROUND, changed.onSurface.toArgb())
        colors.value = withColors(changed, changed.surface, changed.onSurface)
    }

    /**
     * Text types with no stored font are left out of the map rather than given a default.
     */
    fun getFonts(): Map<TextType, String> =
        TextType.values().mapNotNull { type -> settingsDataSource.getString(FONT + type.name)?.let { type to it } }.toMap()

    fun setFont(textType: TextType, font: String) = settingsDataSource.setString(FONT + textType.name, font)

    private fun withColors(scheme: ColorScheme, background: Color, foreground: Color) =
        scheme.copy(surface = background, background = background, onSurface = foreground, onBackground = foreground)
}
