package org.pelvidex.ui.settings.model

import androidx.compose.material3.ColorScheme
import com.pelvidex.kscore.engine.core.area.factory.TextType
import org.pelvidex.ui.base.viewmodel.VMModel

/** The UI colours, the fonts there are, the font chosen per text type, and the one used otherwise. */
data class SettingsModel(
    val colors: ColorScheme,
    val fonts: List<String>,
    val assignedFonts: Map<TextType, String>,
    val defaultFont: String
) : VMModel()
