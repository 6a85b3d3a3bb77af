/*
 * Creates an AndroidPrinter around the AndroidPdfCreator resolved from the scope. printModule
 * declares both as singles, so every printer built here receives that one shared creator.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.print.AndroidPdfCreator
import org.pelvidex.ui.print.AndroidPrinter

internal object AndroidPrinterDefinition :
    Function2<Scope, ParametersHolder, org.pelvidex.ui.print.AndroidPrinter> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): org.pelvidex.ui.print.AndroidPrinter {
        return AndroidPrinter(scope.get<AndroidPdfCreator>())
    }
}
