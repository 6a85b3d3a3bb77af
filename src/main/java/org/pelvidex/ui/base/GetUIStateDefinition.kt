/*
 * Builds a GetUIStateImpl exposed as GetUIState, with its one constructor dependency looked up by
 * its type.
 */
package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.ui.usecases.GetUIState
import org.pelvidex.ascore2.features.ui.usecases.GetUIStateImpl

internal val getUiStateDefinition : Definition<GetUIState> = {
    GetUIStateImpl(get())
}
