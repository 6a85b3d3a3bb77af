/*
 * Returns the font map from SettingsRepository.getFonts as it is, with no filtering here.
 * UpdateFontOptionsImpl reads this map and skips any text type that has no entry.
 */
package org.pelvidex.ascore2.features.settings.usecases

import com.pelvidex.kscore.engine.core.area.factory.TextType
import org.pelvidex.ascore2.features.settings.repository.SettingsRepository

class GetAssignedFontsImpl constructor(
    private val settingsRepository: SettingsRepository
) : GetAssignedFonts {
    override operator fun invoke(): Map<TextType, String> {
       return settingsRepository.getFonts()
    }
}
