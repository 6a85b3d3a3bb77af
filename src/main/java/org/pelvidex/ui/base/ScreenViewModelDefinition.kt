package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ui.screen.viewmodels.ScreenViewModel

/**
 * Each of the thirteen arguments is inferred from its constructor parameter, and all must be
 * registered.
 */
internal val screenViewModelDefinition : Definition<ScreenViewModel> = {
    ScreenViewModel(get(), get(), get(), get(), get(),
        get(), get(), get(), get(), get(), get(), get(), get())
}
