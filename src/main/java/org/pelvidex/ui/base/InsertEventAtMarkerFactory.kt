/*
 * Koin definition for InsertEventAtMarker that makes a new InsertEventAtMarkerImpl on each
 * invocation. Its single dependency is resolved by type from the scope.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.insert.InsertEventAtMarker
import org.pelvidex.ascore2.features.insert.InsertEventAtMarkerImpl

val InsertEventAtMarkerFactory : Scope.(parametersHolder: ParametersHolder) -> InsertEventAtMarker =
    {
        InsertEventAtMarkerImpl(get())
    }
