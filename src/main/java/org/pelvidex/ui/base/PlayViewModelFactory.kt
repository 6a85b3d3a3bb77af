package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.main.toprow.PlayViewModel

/**
 * The argument count must match the constructor. Each get() infers its type from its argument
 * position.
 */
internal object PlayViewModelFactory : Function2<Scope, ParametersHolder, PlayViewModel>{

    // Play, Stop, Pause and GetPlayState, resolved by parameter type
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlayViewModel
    {
        return PlayViewModel(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
