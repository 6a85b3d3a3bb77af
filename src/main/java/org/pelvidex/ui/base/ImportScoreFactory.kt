/*
 * Builds an ImportScoreImpl for Koin. Each of the four get() calls resolves one constructor
 * argument, matched by that parameter's type.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.load.usecases.ImportScore
import org.pelvidex.ascore2.features.load.usecases.ImportScoreImpl

val ImportScoreFactory: Scope.(parametersHolder: ParametersHolder) -> ImportScore =
    { ImportScoreImpl(get(), get(), get(), get()) }
