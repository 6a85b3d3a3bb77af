/*
 * Supplies an ExternalSaver to Koin by wrapping the Context resolved from the requesting scope in
 * an AndroidExternalSaver. The passed parameters are unused.
 */
package org.pelvidex.ui.base

import android.content.Context
import com.pelvidex.ascore.external.interfaces.ExternalSaver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.android.export.AndroidExternalSaver

internal object ExternalSaverDefinition : Function2<Scope, ParametersHolder, ExternalSaver> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExternalSaver {
        // The nulls ask for the unqualified Context binding.
        return AndroidExternalSaver(
            scope.get(
                Context::class,
                null,
                null))
    }
}
