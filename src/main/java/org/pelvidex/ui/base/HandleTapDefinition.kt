/*
 * Builds a HandleTapImpl exposed as HandleTap, resolving both of its arguments by their inferred
 * parameter types.
 */
package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.gesture.HandleTap
import org.pelvidex.ascore2.features.gesture.HandleTapImpl

internal val handleTapDefinition: Definition<HandleTap> = {
    HandleTapImpl(get(), get())
}
