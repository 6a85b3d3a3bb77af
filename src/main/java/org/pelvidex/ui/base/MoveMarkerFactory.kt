/*
 * Koin definition creating MoveMarkerImpl with one dependency taken from the scope by type. It
 * accepts the parameters argument to fit the definition signature but never reads it.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.input.usecases.MoveMarker
import org.pelvidex.ascore2.features.input.usecases.MoveMarkerImpl

internal object MoveMarkerFactory : (Scope, ParametersHolder) -> MoveMarker {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MoveMarker {
        return MoveMarkerImpl(scope.get())
    }
}
