/*
 * Koin definition that builds a CheckForScoreImpl exposed as CheckForScore, resolving its one
 * constructor argument by inferred type.
 */
package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.score.CheckForScore
import org.pelvidex.ascore2.features.score.CheckForScoreImpl

internal val checkForScoreDefinition: Definition<CheckForScore> = { CheckForScoreImpl(get()) }
