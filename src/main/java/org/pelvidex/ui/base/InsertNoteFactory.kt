/*
 * Koin definition that builds InsertNoteImpl. It resolves the four constructor arguments from the
 * scope by type and ignores the supplied parameters.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.input.usecases.InsertNote
import org.pelvidex.ascore2.features.input.usecases.InsertNoteImpl

/**
 * As a (Scope, ParametersHolder) function, this object matches Koin's definition type and can be
 * passed to single or factory directly.
 */
internal object InsertNoteFactory : (Scope, ParametersHolder) -> InsertNote {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InsertNote {
        return InsertNoteImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
