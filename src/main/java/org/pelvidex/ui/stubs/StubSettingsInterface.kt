/*
 * Ignores every font and colour call, so settingsWithStubs can show the settings screen without a
 * view model.
 */
package org.pelvidex.ui.stubs

import androidx.compose.ui.graphics.Color
import com.pelvidex.kscore.engine.core.area.factory.TextType
import org.pelvidex.ui.settings.viewmodel.SettingsInterface

/** A SettingsInterface that does nothing, for previews. */
class StubSettingsInterface : SettingsInterface {
    override fun setFont(type: TextType, font: String) {}
    override fun setBackgroundColor(color: Color) {}
    override fun setForegroundColor(color: Color) {}
}
