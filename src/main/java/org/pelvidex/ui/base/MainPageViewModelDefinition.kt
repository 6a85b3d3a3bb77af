/*
 * Builds a MainPageViewModel from seven dependencies, each resolved by its constructor parameter's
 * type, so all seven must be registered.
 */
package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ui.main.inputpage.viewmodel.MainPageViewModel

internal val mainPageViewModelDefinition: Definition<MainPageViewModel> = {
    MainPageViewModel(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
