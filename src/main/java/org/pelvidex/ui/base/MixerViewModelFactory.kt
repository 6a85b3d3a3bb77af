package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.play.viewmodel.MixerViewModel

internal object MixerViewModelFactory : Function2<Scope, ParametersHolder, MixerViewModel>{

    // Each use case is resolved from the constructor's parameter type
    override fun invoke(scope: Scope, parameters: ParametersHolder): MixerViewModel
    {
        // There are nine get() calls, one per constructor parameter. Adding or removing a
        // parameter needs the same change here.
        return MixerViewModel(scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
