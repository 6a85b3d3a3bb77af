/*
 * Registers the PDF creator, and the printer that depends on it, as singletons.
 */
package org.pelvidex.ui.base

import org.koin.dsl.module

val printModule = module {

    single(definition = AndroidPdfCreatorDefinition)

    single(definition = AndroidPrinterDefinition)

}
