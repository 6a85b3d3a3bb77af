package org.pelvidex.ui.base

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.pelvidex.ascore2.features.settings.SettingsDataSource
import org.pelvidex.ascore2.features.settings.repository.SettingsRepository
import org.pelvidex.ascore2.features.settings.usecases.AssignInstrument
import org.pelvidex.ascore2.features.settings.usecases.ClearInstrumentAssignments
import org.pelvidex.ascore2.features.settings.usecases.GetAssignedFonts
import org.pelvidex.ascore2.features.settings.usecases.GetAvailableFonts
import org.pelvidex.ascore2.features.settings.usecases.GetColors
import org.pelvidex.ascore2.features.settings.usecases.GetOption
import org.pelvidex.ascore2.features.settings.usecases.SetColors
import org.pelvidex.ascore2.features.settings.usecases.SetFont
import org.pelvidex.ascore2.features.settings.usecases.SetOption
import org.pelvidex.ascore2.features.settings.usecases.UpdateFontOptions
import org.pelvidex.ui.layout.viewmodel.LayoutOptionViewModel
import org.pelvidex.ui.settings.viewmodel.InstrumentManageViewModel
import org.pelvidex.ui.settings.viewmodel.SettingsViewModel

/**
 * Each get() is resolved by its constructor parameter's type only when a definition is first
 * requested, so declaration order here does not matter. A type defined in no loaded module fails
 * only at that point.
 */
val settingsModule = module {
    single { GetColors(get()) }
    single { SetColors(get()) }
    single { GetAssignedFonts(get()) }
    single { SetFont(get()) }
    single { GetAvailableFonts(get()) }
    single { SettingsDataSource(get()) }
    single { SettingsRepository(get(), get(), get(), get(), get(), get(), get()) }
    single { GetOption(get()) }
    single { SetOption(get()) }
    single { AssignInstrument(get()) }
    single { ClearInstrumentAssignments(get()) }
    single { UpdateFontOptions(get()) }
    // Unlike the singles, view models get one instance per owner, kept across configuration
    // changes and released with that owner.
    viewModel {
        SettingsViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        LayoutOptionViewModel(
            get(),
            get(),
            get()
        )
    }
    viewModel { InstrumentManageViewModel(get(), get(), get(), get(), get()) }
}
