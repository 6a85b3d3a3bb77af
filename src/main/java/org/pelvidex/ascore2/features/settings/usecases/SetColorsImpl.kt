/*
 * Passes the transform function to SettingsRepository.setColors without running it, so the
 * repository decides when it runs and on which scheme.
 */
package org.pelvidex.ascore2.features.settings.usecases

import androidx.compose.material3.ColorScheme
import org.pelvidex.ascore2.features.settings.repository.SettingsRepository

class SetColorsImpl constructor(private val settingsRepository: SettingsRepository
) : SetColors {
    override operator fun invoke(func: ColorScheme.() -> ColorScheme) {
        settingsRepository.setColors(func)
    }
}
