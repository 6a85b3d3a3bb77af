/*
 * Builds a ScreenZoomViewModel from five dependencies, each looked up by its constructor parameter
 * type, so all must be registered.
 */
package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ui.screen.viewmodels.ScreenZoomViewModel

internal val screenZoomViewModelDefinition : Definition<ScreenZoomViewModel> = {
    ScreenZoomViewModel(get(), get(), get(), get(), get())
}
