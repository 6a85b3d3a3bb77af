/*
 * Builds a GetScoreLayoutImpl exposed as GetScoreLayout; resolution fails when this runs if its
 * one dependency is not registered.
 */
package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.scorelayout.usecases.GetScoreLayout
import org.pelvidex.ascore2.features.scorelayout.usecases.GetScoreLayoutImpl

internal val getScoreLayoutDefinition: Definition<GetScoreLayout> = {
    GetScoreLayoutImpl(get())
}
