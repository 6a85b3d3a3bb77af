/*
 * Koin definition for InsertEventAtLocation that makes a new InsertEventAtLocationImpl on each
 * invocation. Its single dependency is looked up by type in the scope.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.insert.InsertEventAtLocation
import org.pelvidex.ascore2.features.insert.InsertEventAtLocationImpl

val InsertEventAtLocationFactory : Scope.(parametersHolder: ParametersHolder) -> InsertEventAtLocation =
    {
        InsertEventAtLocationImpl(get())
    }
