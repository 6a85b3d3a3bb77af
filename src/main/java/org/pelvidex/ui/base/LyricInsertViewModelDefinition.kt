/*
 * Builds a LyricInsertViewModel for Koin from four use cases resolved in the calling scope.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.input.usecases.MoveMarker
import org.pelvidex.ascore2.features.insert.GetLyricAtMarker
import org.pelvidex.ascore2.features.insert.GetMarker
import org.pelvidex.ascore2.features.insert.InsertLyricAtMarker
import org.pelvidex.ui.insert.items.lyric.viewmodel.LyricInsertViewModel

internal object LyricInsertViewModelDefinition : (Scope, ParametersHolder) -> LyricInsertViewModel {
    /**
     * The four arguments are positional and must follow the constructor's order. A missing
     * definition for any of them makes Koin throw before the view model exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        LyricInsertViewModel(scope.get<MoveMarker>(), scope.get<InsertLyricAtMarker>(), scope.get<GetLyricAtMarker>(), scope.get<GetMarker>())
}
