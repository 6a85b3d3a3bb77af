/*
 * Builds a HarmonyInsertViewModel for Koin by resolving six use cases from the given scope and
 * passing them positionally.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.harmony.GetHarmoniesForKey
import org.pelvidex.ascore2.features.input.usecases.MoveMarker
import org.pelvidex.ascore2.features.insert.GetMarker
import org.pelvidex.ascore2.features.insert.InsertEventAtMarker
import org.pelvidex.ascore2.features.insert.RemoveBarSplit
import org.pelvidex.ascore2.features.insert.SplitBar
import org.pelvidex.ui.insert.items.harmony.viewmodel.HarmonyInsertViewModel

internal object HarmonyInsertViewModelDefinition: (Scope, ParametersHolder) -> HarmonyInsertViewModel {
    /**
     * The arguments are positional, so their order here must match the view model's constructor.
     * If any of the six has no definition reachable from this scope, Koin throws and no view model
     * is made.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        HarmonyInsertViewModel(
            scope.get<MoveMarker>(),
            scope.get<GetHarmoniesForKey>(),
            scope.get<InsertEventAtMarker>(),
            scope.get<SplitBar>(),
            scope.get<RemoveBarSplit>(),
            scope.get<GetMarker>()
        )

}
