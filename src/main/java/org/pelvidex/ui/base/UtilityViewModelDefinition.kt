/*
 * Assembles the UtilityViewModel for Koin from twelve use cases, each looked up by type in the
 * requesting scope. Lookups run in argument order, and the first type the scope cannot supply
 * stops construction with a Koin resolution error. Every listed use case must therefore be
 * registered wherever this definition runs.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelection
import org.pelvidex.ascore2.features.gesture.HandleDeleteLongPress
import org.pelvidex.ascore2.features.gesture.HandleDeletePress
import org.pelvidex.ascore2.features.input.usecases.CurrentVoice
import org.pelvidex.ascore2.features.input.usecases.Redo
import org.pelvidex.ascore2.features.input.usecases.ToggleVoice
import org.pelvidex.ascore2.features.input.usecases.Undo
import org.pelvidex.ascore2.features.input.usecases.ZoomIn
import org.pelvidex.ascore2.features.input.usecases.ZoomOut
import org.pelvidex.ascore2.features.ui.usecases.GetPanelLayout
import org.pelvidex.ascore2.features.ui.usecases.GetUIState
import org.pelvidex.ascore2.features.ui.usecases.TogglePanelLayout
import org.pelvidex.ui.main.utility.viewmodel.UtilityViewModel

internal object UtilityViewModelDefinition : (Scope, ParametersHolder) -> UtilityViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): UtilityViewModel{
         // Arguments are positional and follow UtilityViewModel's constructor order; since every
         // entry has a distinct type, a misordered entry fails to compile rather than injecting
         // the wrong use case.
         return UtilityViewModel(
            scope.get(GetUIState::class, null, null),
            scope.get(CurrentVoice::class, null, null),
            scope.get(ToggleVoice::class, null, null),
            scope.get(GetPanelLayout::class, null, null),
            scope.get(TogglePanelLayout::class, null, null),
            scope.get(Undo::class, null, null),
            scope.get(Redo::class, null, null),
            scope.get(ClearSelection::class, null, null),
            scope.get(ZoomIn::class, null, null),
            scope.get(ZoomOut::class, null, null),
            scope.get(HandleDeletePress::class, null, null),
            scope.get(HandleDeleteLongPress::class, null, null),
        )
    }
}
