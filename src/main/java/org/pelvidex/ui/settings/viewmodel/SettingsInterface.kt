/*
 * The actions the settings screen sends: a font for each text type, and the two UI colours.
 */
package org.pelvidex.ui.settings.viewmodel

import androidx.compose.ui.graphics.Color
import com.pelvidex.kscore.engine.core.area.factory.TextType
import org.pelvidex.ui.base.viewmodel.VMInterface

interface SettingsInterface : VMInterface {
    fun setFont(type: TextType, font: String)
    fun setBackgroundColor(color: Color)
    fun setForegroundColor(color: Color)
}
