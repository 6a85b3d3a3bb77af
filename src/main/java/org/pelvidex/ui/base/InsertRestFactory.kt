/*
 * Koin definition producing InsertRestImpl. It looks up each of the three constructor arguments in
 * the scope by type and never reads the parameters holder.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.input.usecases.InsertRest
import org.pelvidex.ascore2.features.input.usecases.InsertRestImpl

internal object InsertRestFactory : (Scope, ParametersHolder) -> InsertRest {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InsertRest {
        return InsertRestImpl(scope.get(), scope.get(), scope.get())
    }
}
