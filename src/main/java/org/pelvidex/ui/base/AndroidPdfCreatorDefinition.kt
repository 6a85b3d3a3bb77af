/*
 * Builds an AndroidPdfCreator from the Context and ResourceManager resolved in the calling Koin
 * scope, and ignores any parameters passed at injection.
 */
package org.pelvidex.ui.base

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.print.AndroidPdfCreator
import unnamed.ResourceManager

internal object AndroidPdfCreatorDefinition :
    Function2<Scope, ParametersHolder, AndroidPdfCreator> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AndroidPdfCreator {
        return AndroidPdfCreator(scope.get<Context>(), scope.get<ResourceManager>())
    }
}
