/*
 * Koin definition that builds a DeleteScoreImpl, resolving its one constructor argument from the
 * scope by that parameter's type.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.load.usecases.DeleteScore
import org.pelvidex.ascore2.features.load.usecases.DeleteScoreImpl

val DeleteScoreFactory: Scope.(parametersHolder: ParametersHolder) -> DeleteScore =
    { DeleteScoreImpl(get()) }
