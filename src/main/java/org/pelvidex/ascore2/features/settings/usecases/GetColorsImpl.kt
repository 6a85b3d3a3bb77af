/*
 * Returns the StateFlow from SettingsRepository.getColors itself, so what collectors see depends
 * on what the repository emits, for instance after SetColorsImpl calls setColors on the same
 * repository.
 */
package org.pelvidex.ascore2.features.settings.usecases

import androidx.compose.material3.ColorScheme
import kotlinx.coroutines.flow.StateFlow
import org.pelvidex.ascore2.features.settings.repository.SettingsRepository

class GetColorsImpl constructor(
    private val settingsRepository: SettingsRepository
) : GetColors {
    override operator fun invoke(): StateFlow<ColorScheme> {
       return settingsRepository.getColors()
    }
}
