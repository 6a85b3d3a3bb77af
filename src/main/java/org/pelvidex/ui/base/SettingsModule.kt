/*
 * Declares the Koin module for settings: its use cases, the settings data source and repository,
 * and three view models. Each single is built once per Koin container, on first request. Each
 * viewModel entry yields an instance tied to the requesting ViewModelStore owner. Dependencies are
 * resolved by type when an instance is built, so declaration order in this block does not affect
 * lookup. Every type a constructor asks for must still be bound in some loaded module.
 */
package org.pelvidex.ui.base

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.pelvidex.ascore2.features.settings.SettingsDataSource
import org.pelvidex.ascore2.features.settings.repository.SettingsRepository
import org.pelvidex.ascore2.features.settings.usecases.AssignInstrument
import org.pelvidex.ascore2.features.settings.usecases.AssignInstrumentImpl
import org.pelvidex.ascore2.features.settings.usecases.ClearInstrumentAssignmentsImpl
import org.pelvidex.ascore2.features.settings.usecases.GetColorsImpl
import org.pelvidex.ascore2.features.settings.usecases.UpdateFontOptionsImpl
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

val settingsModule = module {
    // get() takes its type from the GetColorsImpl constructor parameter.
    single<GetColors> { GetColorsImpl(get()) }
    single<SetColors>(definition = SetColorsDefinition)
    single<GetAssignedFonts>(definition = GetAssignedFontsDefinition)
    single<SetFont>(definition = SetFontDefinition)
    single<GetAvailableFonts>(definition = GetAvailableFontsDefinition)
    // Bound under its concrete class, so only requests for SettingsDataSource itself find it.
    single { SettingsDataSource(get()) }
    single<SettingsRepository>(definition = SettingsRepositoryDefinition)
    single<GetOption>(definition = GetOptionDefinition)
    single<SetOption>(definition = SetOptionDefinition)
    single<AssignInstrument> { AssignInstrumentImpl(get()) }
    single<ClearInstrumentAssignments> { ClearInstrumentAssignmentsImpl(get()) }
    // Two separate lookups, each resolved by the type of its own constructor parameter.
    single<UpdateFontOptions> { UpdateFontOptionsImpl(get(), get()) }
    viewModel(definition = SettingsViewModelDefinition)
    viewModel(definition = LayoutOptionViewModelDefinition)
    viewModel(definition = InstrumentManageViewModelDefinition)
}
