/*
 * Builds a ThemeViewModel whose single constructor dependency is resolved by its inferred type.
 */
package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ui.theme.viewmodel.ThemeViewModel

internal val themeViewModelDefinition: Definition<ThemeViewModel> = {
    ThemeViewModel(get())
}
