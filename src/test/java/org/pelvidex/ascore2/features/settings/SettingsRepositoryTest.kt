/*
 * Checks that colours and a font chosen through SettingsViewModel are stored by
 * SettingsRepository. Only the first repository is wired into the view model, through its use
 * cases and an inline SetFont that forwards to repository.setFont. The stored values are then read
 * back through repository instances built afresh, so they must come from SettingsDataSource and
 * not from the first repository's memory. GetAvailableFonts is stubbed with two font names.
 */
package org.pelvidex.ascore2.features.settings

import android.app.Application
import androidx.compose.ui.graphics.Color
import com.pelvidex.kscore.engine.core.area.factory.TextType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvidex.ascore2.features.settings.repository.SettingsRepository
import org.pelvidex.ascore2.features.settings.usecases.GetAssignedFontsImpl
import org.pelvidex.ascore2.features.settings.usecases.GetAvailableFonts
import org.pelvidex.ascore2.features.settings.usecases.GetColorsImpl
import org.pelvidex.ascore2.features.settings.usecases.SetColorsImpl
import org.pelvidex.ascore2.features.settings.usecases.SetFont
import org.pelvidex.ui.settings.viewmodel.SettingsViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRepositoryTest {
    /**
     * Every call builds a new repository over the Robolectric application's data source. Calling
     * it twice therefore gives two instances that share only what the data source stores.
     */
    private fun repository() = SettingsRepository(SettingsDataSource(RuntimeEnvironment.getApplication()))

    @Test
    fun coloursAndFontsSetInTheSettingsScreenOutliveTheRepository() {
        val repository = repository()
        val viewModel = SettingsViewModel(GetColorsImpl(repository), SetColorsImpl(repository), GetAssignedFontsImpl(repository),
            object : SetFont {
                override fun invoke(textType: TextType, font: String) = repository.setFont(textType, font)
            }, object : GetAvailableFonts {
                override fun invoke() = listOf("default", "gothic")
            })
        // The view model is initialised before any setter, so its state is non-null by the check
        // on assignedFonts.
        runBlocking { viewModel.init() }
        viewModel.setBackgroundColor(Color.Black)
        viewModel.setForegroundColor(Color.White)
        viewModel.setFont(TextType.LYRIC, "gothic")
        assertEquals(mapOf(TextType.LYRIC to "gothic"), viewModel.state.value!!.assignedFonts)

        // A second, new repository reads the colours. The background colour must land in both
        // surface and background, and the foreground colour in both onSurface and onBackground.
        val colors = repository().getColors().value
        assertEquals(listOf(Color.Black, Color.Black, Color.White, Color.White),
            listOf(colors.surface, colors.background, colors.onSurface, colors.onBackground))
        assertEquals(mapOf(TextType.LYRIC to "gothic"), repository().getFonts())
    }
}
