/*
 * Koin definition that constructs a new Loader, which needs no dependencies or parameters.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.saveload.Loader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LoaderFactory : Scope.(parametersHolder: ParametersHolder) -> Loader =
    {
        Loader()
    }
