/*
 * Koin definition that creates a GetSavedScoresImpl, fetching its only constructor argument from
 * the calling scope by its declared type.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.load.usecases.GetSavedScores
import org.pelvidex.ascore2.features.load.usecases.GetSavedScoresImpl

val GetSavedScoresFactory: Scope.(parametersHolder: ParametersHolder) -> GetSavedScores =
    { GetSavedScoresImpl(get()) }
