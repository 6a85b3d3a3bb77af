/*
 * Builds a LoadScoreImpl with three dependencies. Each get() takes the type of the constructor
 * parameter it fills.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.load.usecases.LoadScore
import org.pelvidex.ascore2.features.load.usecases.LoadScoreImpl

val LoadScoreFactory: Scope.(parametersHolder: ParametersHolder) -> LoadScore =
    { LoadScoreImpl(get(), get(), get()) }
