/*
 * Backs the settings screen. Colours come from a stream and are copied into the model as they
 * change. Fonts are set through a use case and then read back. The colour setters only call
 * setColors and leave the model to the getColors collector.
 */
package org.pelvidex.ui.settings.viewmodel

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.pelvidex.kscore.engine.core.area.factory.TextType
import kotlinx.coroutines.launch
import org.pelvidex.ascore2.features.settings.usecases.GetAssignedFonts
import org.pelvidex.ascore2.features.settings.usecases.GetAvailableFonts
import org.pelvidex.ascore2.features.settings.usecases.GetColors
import org.pelvidex.ascore2.features.settings.usecases.SetColors
import org.pelvidex.ascore2.features.settings.usecases.SetFont
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect
import org.pelvidex.ui.settings.model.SettingsModel
import unnamed.DEFAULT_FONT

class SettingsViewModel(
    private val getColors: GetColors,
    private val setColors: SetColors,
    private val getAssignedFonts: GetAssignedFonts,
    private val setFont: SetFont,
    private val getAvailableFonts: GetAvailableFonts
) : BaseViewModel<SettingsModel, SettingsInterface, VMSideEffect>(), SettingsInterface {

    init {
        viewModelScope.launch {
            getColors().collect { colors -> update { it.copy(colors = colors) } }
        }
    }

    override fun getInterface(): SettingsInterface = this

    /**
     * Starts from the colours' current value, with DEFAULT_FONT as the fallback; after that, the
     * collector in init keeps the colours current.
     */
    override suspend fun initState() =
        SettingsModel(getColors().value, getAvailableFonts(), getAssignedFonts(), DEFAULT_FONT).ok()

    override fun setFont(type: TextType, font: String) {
        setFont.invoke(type, font)
        update { it.copy(assignedFonts = getAssignedFonts()) }
    }

    /**
     * Background and surface get the same colour, just as the foreground setter sets onSurface and
     * onBackground together.
     */
    override fun setBackgroundColor(color: Color) = setColors { copy(surface = color, background = color) }

    override fun setForegroundColor(color: Color) = setColors { copy(onSurface = color, onBackground = color) }
}
