/*
 * Builds a ScoreChangedImpl exposed as ScoreChanged, taking one dependency that is resolved by its
 * type.
 */
package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.drawing.ScoreChanged
import org.pelvidex.ascore2.features.drawing.ScoreChangedImpl

internal val scoreChangedDefinition: Definition<ScoreChanged> = {
   ScoreChangedImpl(get())
}
