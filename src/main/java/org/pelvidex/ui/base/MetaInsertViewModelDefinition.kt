package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.insert.GetDefaultTextSize
import org.pelvidex.ascore2.features.insert.GetMetaEvent
import org.pelvidex.ascore2.features.insert.InsertMetaEvent
import org.pelvidex.ascore2.features.settings.usecases.GetAvailableFonts
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertItem
import org.pelvidex.ui.insert.items.meta.viewmodel.MetaInsertViewModel

internal object MetaInsertViewModelDefinition : (Scope, ParametersHolder) -> MetaInsertViewModel {
    /**
     * Five arguments are passed in constructor order. UpdateInsertItem is
     * resolved here too, so it needs a definition reachable from this scope, or creation throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        MetaInsertViewModel(
            scope.get<InsertMetaEvent>(), scope.get<GetMetaEvent>(), scope.get<UpdateInsertItem>(), scope.get<GetAvailableFonts>(), scope.get<GetDefaultTextSize>()
        )
}
