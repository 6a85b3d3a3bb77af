package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.startup.StartupManager
import org.pelvidex.ui.screen.viewmodels.ScreenViewModel

/**
 * Each of the first thirteen arguments is inferred from its constructor parameter, and all must be
 * registered; the last is whether the start-up has finished.
 */
internal val screenViewModelDefinition : Definition<ScreenViewModel> = {
    ScreenViewModel(get(), get(), get(), get(), get(),
        get(), get(), get(), get(), get(), get(), get(), get(), get<StartupManager>().started)
}
