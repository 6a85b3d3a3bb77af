/*
 * Saves a font for a text type in SettingsRepository, then pushes the saved fonts into the engine
 * by calling UpdateFontOptions.
 */
package org.pelvidex.ascore2.features.settings.usecases

import com.pelvidex.kscore.engine.core.area.factory.TextType
import org.pelvidex.ascore2.features.settings.repository.SettingsRepository

class SetFontImpl constructor(
    private val settingsRepository: SettingsRepository,
    private val updateFontOptions: UpdateFontOptions
) : SetFont {

    override operator fun invoke(textType: TextType, font: String) {
        settingsRepository.setFont(textType, font)
        // This call has to follow the save: UpdateFontOptionsImpl reads fonts back from the
        // repository through GetAssignedFonts, so running it first would push the old font.
        updateFontOptions()
    }
}
